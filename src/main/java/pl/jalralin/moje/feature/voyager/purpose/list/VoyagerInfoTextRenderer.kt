/*
 * Renders VoyagerInfoTextListItem rows in a RecyclerView: createViewHolder inflates the row layout
 * into a VoyagerInfoTextViewHolder, and bindView passes each model to that holder's bind.
 */
package pl.jalralin.moje.feature.voyager.purpose.list

import voyager.info.VoyagerInfoTextListItem
import list.ListItem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerInfoTextBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerInfoTextRenderer(
    private val context: Context
) : ViewRenderer<VoyagerInfoTextViewHolder> {

    override val modelClass get() = VoyagerInfoTextListItem::class

    override fun bindView(model: ListItem, viewHolder: VoyagerInfoTextViewHolder) {
        // The unchecked cast throws ClassCastException for any other ListItem type, so only models
        // of modelClass may be passed here.
        viewHolder.bind(model as VoyagerInfoTextListItem)
    }

    override fun createViewHolder(parent: ViewGroup): VoyagerInfoTextViewHolder {
        // attachToRoot is false, so the inflated view is not yet added to parent.
        val binding = ItemVoyagerInfoTextBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoyagerInfoTextViewHolder(binding)
    }
}

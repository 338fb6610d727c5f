/*
 * Supplies the RecyclerView row for ExpandedCoverableListItem models. modelClass states which item
 * type this renderer handles, createViewHolder inflates the row layout into a view holder, and
 * bindView passes each item on for binding.
 */
package pl.jalralin.moje.feature.voyager.variant.customize.coverable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.coverable.ExpandedCoverableListItem
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerCustomizeExpandedCoverableBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerCustomizeExpandedCoverableRenderer(
    private val context: Context,
) : ViewRenderer<VoyagerCustomizeExpandedCoverableViewHolder> {

    override val modelClass get() = ExpandedCoverableListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerCustomizeExpandedCoverableViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the row; parent still provides
        // the layout params.
        val binding = ItemVoyagerCustomizeExpandedCoverableBinding.inflate(
            inflater,
            parent,
            false,
        )
        return VoyagerCustomizeExpandedCoverableViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerCustomizeExpandedCoverableViewHolder) {
        // The cast throws ClassCastException for any other ListItem type.
        viewHolder.bind(model as ExpandedCoverableListItem)
    }
}

/*
 * Plugs the assistance header row into the renderer-based RecyclerView adapter. modelClass names
 * the item type this renderer handles, createViewHolder inflates the row, and bindView hands the
 * item to the view holder.
 */
package pl.jalralin.moje.feature.voyager.variant.assistance

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import voyager.assistance.VoyagerAssistanceHeaderListItem
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerAssistanceHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerAssistanceHeaderRenderer(
    private val context: Context
) : ViewRenderer<VoyagerAssistanceHeaderViewHolder> {
    override fun bindView(model: ListItem, viewHolder: VoyagerAssistanceHeaderViewHolder) {
        // This unchecked cast relies on the adapter passing only items of modelClass; any other
        // ListItem throws ClassCastException.
        viewHolder.bind(model as VoyagerAssistanceHeaderListItem)
    }

    override fun createViewHolder(parent: ViewGroup): VoyagerAssistanceHeaderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ItemVoyagerAssistanceHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoyagerAssistanceHeaderViewHolder(binding)
    }

    override val modelClass: KClass<VoyagerAssistanceHeaderListItem> get() =
        VoyagerAssistanceHeaderListItem::class
}

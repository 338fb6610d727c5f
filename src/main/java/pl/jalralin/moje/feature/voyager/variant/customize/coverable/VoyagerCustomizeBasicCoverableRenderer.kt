/*
 * Supplies the RecyclerView row for BasicCoverableListItem models. modelClass states which item
 * type this renderer handles, createViewHolder inflates the row layout and wraps it, and bindView
 * passes the item to the view holder.
 */
package pl.jalralin.moje.feature.voyager.variant.customize.coverable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.coverable.BasicCoverableListItem
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerCustomizeBasicCoverableBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerCustomizeBasicCoverableRenderer(
    private val context: Context,
) : ViewRenderer<VoyagerCustomizeBasicCoverableViewHolder> {

    override val modelClass get() = BasicCoverableListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerCustomizeBasicCoverableViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the row itself; inflating
        // against parent still applies its layout params.
        val binding = ItemVoyagerCustomizeBasicCoverableBinding.inflate(
            inflater,
            parent,
            false,
        )
        return VoyagerCustomizeBasicCoverableViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerCustomizeBasicCoverableViewHolder) {
        // The cast throws ClassCastException if any ListItem other than BasicCoverableListItem
        // reaches this method.
        viewHolder.bind(model as BasicCoverableListItem)
    }
}

/*
 * Adapts VoyagerHeaderListItem models for a ViewRenderer-driven list: modelClass declares which
 * items it handles, createViewHolder inflates the header layout unattached to its parent, and
 * bindView passes each item and the shared more-info callback to the holder.
 */
package pl.jalralin.moje.feature.voyager.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.voyager.items.VoyagerHeaderListItem
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerHeaderRenderer(
    private val context: Context,
    private val moreInfoClickListener: () -> Unit,
) : ViewRenderer<VoyagerHeaderViewHolder> {

    override val modelClass = VoyagerHeaderListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerHeaderViewHolder {
        return VoyagerHeaderViewHolder(
            binding = ItemVoyagerHeaderBinding.inflate(LayoutInflater.from(context), parent, false),
        )
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerHeaderViewHolder) {
        // The cast throws if the item is not a VoyagerHeaderListItem, so it depends on modelClass
        // matching.
        viewHolder.bind(model as VoyagerHeaderListItem, moreInfoClickListener)
    }
}

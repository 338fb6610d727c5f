/*
 * Supplies view holders for StickyHeaderListItem rows. The base renderer calls getViewHolder with
 * the list's parent view and matches items by modelClass. Binding data into the view is left to
 * StickyHeaderViewHolder.
 */
package pl.jalralin.moje.health.views.list.stickyheader

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import pl.jalralin.moje.databinding.ItemHealthStickyHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

@Keep
class StickyHeaderRenderer(
    private val context: Context
) : DefaultRenderer<StickyHeaderListItem, StickyHeaderViewHolder>(context) {

    override fun getViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        // Passing false inflates with the parent's layout params but leaves attaching the view to
        // the list.
        val itemBinding = ItemHealthStickyHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return StickyHeaderViewHolder(itemBinding)
    }

    override val modelClass get() = StickyHeaderListItem::class
}

/*
 * Wires one sport activity row: bind pushes the item's activityModel into the layout's
 * activityItem view and registers three click handlers. The generate handler forwards only the
 * activityModel, while the select and like handlers forward the whole list item to the callbacks
 * supplied by the renderer.
 */
package pl.jalralin.moje.sport.views.details.adapter

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemSportActivityLayoutBinding
import app.sport.model.SportActivity
import sport.details.SportActivitiesListItem

@Keep
class SportActivitiesViewHolder(
    private val binding: ItemSportActivityLayoutBinding
): RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: SportActivitiesListItem,
        generateClickListener: (SportActivity) -> Unit,
        itemSelectListener: (SportActivitiesListItem) -> Unit,
        likeClickListener: (SportActivitiesListItem) -> Unit,
    ) {
        // Listeners are registered again on every bind, so a recycled holder reports the item it
        // was last bound to.
        binding.activityItem.setOnClick {
            itemSelectListener.invoke(item)
        }
        binding.activityItem.setupView(item.activityModel)
        binding.activityItem.setGenerateClickListener {
            generateClickListener.invoke(item.activityModel)
        }
        binding.activityItem.setLikeClickListener {
            likeClickListener.invoke(
                item
            )
        }
    }
}

/*
 * Binds a favorite entry into the shared activityItem view, feeding it the item's likeModel.
 * Select and generate clicks forward that likeModel, while like clicks forward whatever
 * SportActivityItem the view passes to its listener.
 */
package pl.jalralin.moje.sport.views.favorites.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.favorites.SportFavoritesListItem
import app.sport.model.SportActivityItem
import app.sport.model.SportLikeActivity
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemSportActivityLayoutBinding

@Keep
class SportFavoritesViewHolder(
    private val binding: ItemSportActivityLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: SportFavoritesListItem,
        generateClickListener: (SportLikeActivity) -> Unit,
        itemSelectListener: (SportLikeActivity) -> Unit,
        likeClickListener: (SportActivityItem) -> Unit,
    ) {
        binding.activityItem.setOnClick {
            itemSelectListener.invoke(item.likeModel)
        }
        binding.activityItem.setupView(item.likeModel)
        binding.activityItem.setGenerateClickListener {
            generateClickListener.invoke(item.likeModel)
        }
        binding.activityItem.setLikeClickListener {
            // The argument comes from the view's own like callback rather than from item, unlike
            // the select and generate handlers above.
            likeClickListener.invoke(it)
        }
    }
}

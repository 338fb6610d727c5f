/*
 * Wraps a liked sport activity for a list; two items match, in identity and in content, only when
 * their models are equal.
 */
package app.favorites

import app.sport.model.SportLikeActivity
import list.ListItem

data class SportFavoritesListItem(
    val likeModel: SportLikeActivity,
) :
    ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return areItemsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is SportFavoritesListItem && likeModel == newItem.likeModel
    }

}

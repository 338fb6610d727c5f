/*
 * Holds the data for a full-width tile: an icon, a title, an optional description and a click
 * action. It also holds four margins in pixels, which default to 12dp top and bottom and 0 at
 * start and end.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import app.ui.ext.dpToPx
import pl.jalralin.moje.common.recyclerview.ItemModel

class CardFullTileItem(
    val icon: Int,
    val title: String,
    val description: String?,
    val onClickAction: () -> Unit,
    val marginTop: Int = dpToPx(12),
    val marginBottom: Int = dpToPx(12),
    val marginStart: Int = dpToPx(0),
    val marginEnd: Int = dpToPx(0)
) : ItemModel {
    override fun areItemsTheSame(newItem: ItemModel): Boolean {
        return newItem is CardFullTileItem
    }

    /**
     * Besides every displayed field and all four margins, the click action also takes part in the
     * comparison.
     */
    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return newItem is CardFullTileItem
                && icon == newItem.icon
                && title == newItem.title
                && description == newItem.description
                && onClickAction == newItem.onClickAction
                && marginTop == newItem.marginTop
                && marginBottom == newItem.marginBottom
                && marginStart == newItem.marginStart
                && marginEnd == newItem.marginEnd
    }
}

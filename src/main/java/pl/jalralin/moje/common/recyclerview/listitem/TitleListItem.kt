/*
 * Holds the text, styling, optional icon, margins and alignment of one title row, and
 * TitleViewHolder applies each field on binding.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.annotation.DrawableRes
import util.ItemPadding
import util.ViewUtils
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel

data class TitleListItem(
    val text: CharSequence,
    val textSize: Int = ViewUtils.dpToPx(14),
    val textBold: Boolean = true,
    val textColor: Int = R.color.title_list_item_gray_color,
    @DrawableRes val drawableResId: Int? = null,
    val drawablePosition: DrawablePosition? = DrawablePosition.START,
    val margins: ItemPadding = ItemPadding(),
    val shouldCenter: Boolean = false
) : ItemModel {
    /**
     * Identity here is full field equality, so a title whose text or style changes counts as a
     * different item, not as the same item with new content.
     */
    override fun areItemsTheSame(newItem: ItemModel): Boolean =
        areContentsTheSame(newItem)

    // shouldCenter is part of the content comparison
    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return if (newItem is TitleListItem) {
            text == newItem.text &&
                    textSize == newItem.textSize &&
                    textBold == newItem.textBold &&
                    textColor == newItem.textColor &&
                    drawableResId == newItem.drawableResId &&
                    drawablePosition == newItem.drawablePosition &&
                    margins == newItem.margins &&
                    shouldCenter == newItem.shouldCenter
        } else {
            false
        }
    }
}

/*
 * Describes a list row with an image, a title and an optional description, which can be made
 * checkable. It also tells a list differ whether two rows are the same item and whether their
 * visible content changed.
 */
package card

import androidx.annotation.DrawableRes
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import list.ListItem

data class CardWithImageListItem(
    @DrawableRes
    val imageRes: Int,
    val id: String = imageRes.toString(),
    val title: String,
    val description: String? = null,
    val isCheckable: Boolean = false,
    var isChecked: Boolean = false,
    val customMargins: Margins = Margins(top = dpToPx(6), bottom = dpToPx(6), start = dpToPx(16), end = dpToPx(16))
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is CardWithImageListItem && id == newItem.id
    }

    /**
     * Compares every constructor field except customMargins, so a change to margins alone is not
     * reported as new content.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return if(newItem is CardWithImageListItem) {
            imageRes == newItem.imageRes &&
                    id == newItem.id &&
                    title == newItem.title &&
                    description == newItem.description &&
                    isCheckable == newItem.isCheckable &&
                    isChecked == newItem.isChecked
        } else {
            false
        }
    }
}

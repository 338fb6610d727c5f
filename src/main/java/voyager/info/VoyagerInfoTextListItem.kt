/*
 * Describes an info text row with an icon for a list. Any two items of this type count as the same
 * item, and their contents match when the title and icon are equal.
 */
package voyager.info

import androidx.annotation.DrawableRes
import resources.ButtonDrawables
import app.ui.ext.Margins
import list.ListItem

data class VoyagerInfoTextListItem(
    val title: String,
    @DrawableRes val icon: Int = ButtonDrawables.infoIcon,
    val customMargins: Margins? = null
) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is VoyagerInfoTextListItem
    }

    /**
     * customMargins is left out of this comparison, so a change in margins alone is not reported
     * as a content change.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is VoyagerInfoTextListItem &&
            title == newItem.title &&
            icon == newItem.icon
    }
}

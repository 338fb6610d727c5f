/*
 * A list header item compared by title and margins. Item identity and content equality are the
 * same check, so any change counts as a new item.
 */
package app.filter.sport

import app.ui.ext.Margins
import list.ListItem

data class HeaderSportFilterItem(
    val title: String,
    val margins: Margins?
) : ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is HeaderSportFilterItem &&
            title == newItem.title &&
            margins == newItem.margins
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }
}

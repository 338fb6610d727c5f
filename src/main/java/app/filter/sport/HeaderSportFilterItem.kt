package app.filter.sport

import app.ui.ext.Margins
import list.ListItem

data class HeaderSportFilterListItem(
    val header: String,
    val margin: Margins?
) : ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is HeaderSportFilterListItem &&
            header == newItem.header &&
            margin == newItem.margin
    }

    /**
     * Identity is the full content, so a changed header or margin makes a different item.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }
}

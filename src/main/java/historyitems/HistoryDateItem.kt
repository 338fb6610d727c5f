package historyitems

import list.ListItem

/** The day header above a group of sport card entries. */
data class HistoryDateItem(val text: String) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is HistoryDateItem && text == newItem.text

    override fun areContentsTheSame(newItem: ListItem): Boolean = areItemsTheSame(newItem)
}

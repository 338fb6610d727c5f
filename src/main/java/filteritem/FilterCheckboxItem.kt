package filteritem

import list.ListItem

/** An option of a filter sheet, ticked when chosen. */
data class FilterCheckboxItem(val label: String, val isChecked: Boolean) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is FilterCheckboxItem && newItem.label == label
    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}

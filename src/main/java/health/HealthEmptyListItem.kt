/*
 * List row holding text. Any two empty rows are the same item, and they differ in content only by
 * text.
 */
package health

import list.ListItem

data class HealthEmptyListItem(
    val text: String,
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is HealthEmptyListItem && text == newItem.text

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is HealthEmptyListItem
}

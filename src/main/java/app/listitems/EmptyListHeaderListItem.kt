/*
 * A list row for an empty-list header; two rows match, and have equal contents, only when their
 * headers are equal.
 */
package app.listitems

import list.ListItem

data class EmptyListHeaderListItem(val header: String) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is EmptyListHeaderListItem && header == newItem.header

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is EmptyListHeaderListItem && header == newItem.header
}

/*
 * Stateless clear-filters row model; any two instances count as the same item with the same
 * content.
 */
package app.filter.sport

import list.ListItem

class ClearFiltersListItem : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is ClearFiltersListItem

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        this.areContentsTheSame(newItem)
}

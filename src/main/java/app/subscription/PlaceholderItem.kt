/*
 * List entry matching any other PlaceholderItem, with contents always equal.
 */
package app.subscription

import list.ListItem

class PlaceholderItem : ListItem {
    override fun areContentsTheSame(newItem: ListItem) = true
    override fun areItemsTheSame(newItem: ListItem) = newItem is PlaceholderItem
}

/*
 * Placeholder model for a loading row; any two loaders match as the same, unchanged item.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import list.ListItem

class LoaderListItem : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is LoaderListItem

    override fun areContentsTheSame(newItem: ListItem): Boolean = true
}

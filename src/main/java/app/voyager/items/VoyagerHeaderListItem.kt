/*
 * Header row for a list, holding a title and optional margins.
 */
package app.voyager.items

import app.ui.ext.Margins
import list.ListItem

data class VoyagerHeaderListItem(
    val title: String,
    val customMargins: Margins? = null
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerHeaderListItem && title == newItem.title

    /**
     * Every header matches every other header, so only the title comparison decides whether
     * content changed.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerHeaderListItem
}

/*
 * Model for a title header row with header text and optional margins.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import app.ui.ext.Margins
import list.ListItem

data class PzuTitleHeaderListItem(
    val header: String,
    val margin: Margins?
) : ListItem {
    /**
     * Identity reuses the content check, so a header whose text or margin changes is treated as a
     * different item rather than an updated one.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = areContentsTheSame(newItem)
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is PzuTitleHeaderListItem && header == newItem.header && margin == newItem.margin
}

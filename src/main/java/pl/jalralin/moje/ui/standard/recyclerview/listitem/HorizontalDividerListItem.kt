/*
 * A divider row whose only data is optional margins.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import app.ui.ext.Margins
import list.ListItem

data class HorizontalDividerListItem(
    val margin: Margins? = null
) : ListItem {
    /**
     * Identity equals content, so a margin change makes it a new item.
     */
    override fun areItemsTheSame(newItem: ListItem) = areContentsTheSame(newItem)

    override fun areContentsTheSame(newItem: ListItem) =
        newItem is HorizontalDividerListItem && margin == newItem.margin
}

/*
 * A separator row whose margins default to Margins(0); all separators are the same item and differ
 * in contents only by margins.
 */
package app.listitems

import app.ui.ext.Margins
import list.ListItem

data class SeparatorListItem(val margins: Margins = Margins(0)) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is SeparatorListItem

    override fun areContentsTheSame(newItem: ListItem) =
        newItem is SeparatorListItem && newItem.margins == margins
}

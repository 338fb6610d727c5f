/*
 * A plain-text list row with an optional header and margins, compared through the ListItem diff
 * methods.
 */
package app.listitems

import app.ui.ext.Margins
import list.ListItem

data class PlainTextSportListItem(val header: String?, val margin: Margins?) : ListItem {
    /**
     * Any two rows of this type count as the same item; header and margin differences show only in
     * areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is PlainTextSportListItem
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is PlainTextSportListItem && newItem.header == header && newItem.margin == margin
    }
}

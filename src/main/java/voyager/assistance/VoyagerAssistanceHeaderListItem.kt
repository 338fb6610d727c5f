/*
 * Holds the title and description of an assistance list header, with default horizontal margins of
 * 16 dp per side converted to pixels.
 */
package voyager.assistance

import app.ui.ext.Margins
import app.ui.ext.dpToPx
import list.ListItem

data class VoyagerAssistanceHeaderListItem(val title: String, val description: String, val customMargins: Margins = Margins(16.dpToPx(), 0, 16.dpToPx(), 0),) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        // customMargins is left out, so a change to the margins alone is not reported as new
        // content.
        return newItem is VoyagerAssistanceHeaderListItem && newItem.title == title && newItem.description == description
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is VoyagerAssistanceHeaderListItem
    }
}

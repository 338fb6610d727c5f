/*
 * A header row with an optional action label and callback, plus margins and font size whose
 * defaults come from dpToPx.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.annotation.Keep
import app.ui.ext.dpToPx
import list.ListItem

@Keep
data class HeaderListItem(
    val headerText: String,
    val additionalActionLabel: String? = null,
    val additionalActionClickListener: (() -> Unit)? = null,
    val customTopMargin: Int = dpToPx(16),
    val customBottomMargin: Int = dpToPx(0),
    val customStartMargin: Int = dpToPx(0),
    val customEndMargin: Int = dpToPx(0),
    val customFontSize: Int = dpToPx(18)
) : ListItem {
    /**
     * Headers match by text alone, so equal texts count as one item.
     */
    override fun areItemsTheSame(newItem: ListItem) =
        newItem is HeaderListItem && headerText == newItem.headerText

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        // Margins and font size are left out, so changing only those reports no change; lambdas
        // compare by instance.
        return newItem is HeaderListItem &&
            additionalActionClickListener == newItem.additionalActionClickListener &&
            additionalActionLabel == newItem.additionalActionLabel &&
            headerText == newItem.headerText
    }
}

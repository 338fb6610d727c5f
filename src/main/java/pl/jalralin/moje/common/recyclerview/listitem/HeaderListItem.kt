/*
 * Holds the data for a header row: its text, an optional action label and listener, and margin and
 * font-size values in pixels that default to dpToPx results.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.annotation.Keep
import pl.jalralin.moje.common.recyclerview.ItemModel
import app.ui.ext.dpToPx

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
) : ItemModel {

    override fun areItemsTheSame(newItem: ItemModel): Boolean {
        return areContentsTheSame(newItem)
    }

    /**
     * Label, margins and font size are not compared, so two headers that differ only in those
     * count as equal.
     */
    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return newItem is HeaderListItem
                && additionalActionClickListener == newItem.additionalActionClickListener
                && headerText == newItem.headerText
    }
}

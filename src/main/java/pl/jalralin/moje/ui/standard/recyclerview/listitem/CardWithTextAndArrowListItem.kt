/*
 * A parcelable card row keyed by id, with text and margins whose defaults are built from
 * dpToPx(16) and dpToPx(6).
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.os.Parcelable
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import kotlinx.parcelize.Parcelize
import list.ListItem

@Parcelize
class CardWithTextAndArrowListItem(
    val id: String,
    val text: String,
    val customMargins: Margins = Margins(dpToPx(16), dpToPx(6), dpToPx(16), dpToPx(6))
) : ListItem, Parcelable {
    /**
     * Rows match by id, so a card keeping its id but changing text is one item updated.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is CardWithTextAndArrowListItem && id == newItem.id

    /**
     * customMargins is not compared, so a margin-only change is not reported as a content change.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is CardWithTextAndArrowListItem &&
            id == newItem.id &&
            text == newItem.text
    }
}

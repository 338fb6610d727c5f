/*
 * Holds one sticky header row's title, optional styled subtitle and optional history action, and
 * tells list diffing whether two header rows match.
 */
package pl.jalralin.moje.health.views.list.stickyheader

import android.graphics.Typeface
import androidx.annotation.Keep
import list.ListItem
import pl.jalralin.moje.R

@Keep
data class StickyHeaderListItem(
    val headerText: String,
    val headerSubtitle: String? = null,
    // color resource id
    val headerSubtitleColorRes: Int = R.color.cool_gray_100,
    val headerSubtitleTypefaceStyle: Int = Typeface.NORMAL,
    val historyText: String? = null,
    val historyClickListener: (() -> Unit)? = null
) : ListItem {

    /**
     * Subtitle colour and typeface are not compared, so a change to only those counts as unchanged
     * and may not trigger a rebind.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is StickyHeaderListItem &&
            headerText == newItem.headerText &&
            headerSubtitle == newItem.headerSubtitle &&
            historyText == newItem.historyText &&
            historyClickListener == newItem.historyClickListener

    /**
     * Item identity reuses full content equality, so any compared field change is treated as a
     * different item.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = areContentsTheSame(newItem)
}

/*
 * A parcelable list row carrying text, optional margins and a centering flag, plus the checks the
 * list uses to match and compare rows.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.os.Parcelable
import app.ui.ext.Margins
import kotlinx.parcelize.Parcelize
import list.ListItem

@Parcelize
class AdditionalInfoListItem(
    val text: String,
    val margins: Margins? = null,
    val shouldCenter: Boolean = false
) : ListItem, Parcelable {
    /**
     * Any two items of this type match, so identity rests on type alone and areContentsTheSame
     * decides whether the row changed.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is AdditionalInfoListItem
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is AdditionalInfoListItem && text == newItem.text && margins == newItem.margins &&
            shouldCenter == newItem.shouldCenter
    }
}

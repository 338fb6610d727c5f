/*
 * Describes one basic coverable row of a voyager variant, comparable to other list items through
 * the two ListItem checks.
 */
package app.voyager.coverable

import list.ListItem
import pl.jalralin.moje.network.model.voyager.CoverableCode

data class VoyagerVariantBasicCoverableListItem(
    val code: CoverableCode,
    val name: String,
    val value : String,
) : ListItem {

    /**
     * Any item of this type matches, whatever its code; changes between such items are then judged
     * by areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerVariantBasicCoverableListItem

    override fun areContentsTheSame(newItem: ListItem): Boolean = if (newItem is VoyagerVariantBasicCoverableListItem) {
        code == newItem.code && name == newItem.name && value == newItem.value
    } else {
        false
    }
}

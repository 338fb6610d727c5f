/*
 * Holds an expandable coverable row with its selectable options, the checked option strings and a
 * mutable expanded flag.
 */
package app.voyager.coverable

import list.ListItem
import pl.jalralin.moje.network.model.voyager.CheckOption
import pl.jalralin.moje.network.model.voyager.CoverableCode

data class VoyagerVariantExpandableCoverableListItem(
    val code: CoverableCode,
    val name: String,
    val checkOptions: List<CheckOption>,
    val checkedOptions: List<String>,
    var isExpanded: Boolean = false,
) : ListItem {

    /**
     * Any item of this type counts as the same item, so a different code shows up only as a
     * content change.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerVariantExpandableCoverableListItem
    override fun areContentsTheSame(newItem: ListItem): Boolean = if (newItem is VoyagerVariantExpandableCoverableListItem) {
        // Toggling isExpanded alone makes the contents differ, as does any change to either option
        // list.
        code == newItem.code && name == newItem.name && checkOptions == newItem.checkOptions && checkedOptions == newItem.checkedOptions && isExpanded == newItem.isExpanded
    } else {
        false
    }
}

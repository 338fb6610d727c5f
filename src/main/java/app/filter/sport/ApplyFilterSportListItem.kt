/*
 * Row model holding the result count shown on the apply button.
 */
package app.filter.sport

import list.ListItem

class ApplyFilterSportListItem(
    var amountResult: Int = 0
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem) =
        newItem is ApplyFilterSportListItem &&
                amountResult == newItem.amountResult

    /**
     * Any two apply rows are the same item, so a new count is seen as a content change to that
     * single row, not as a new row.
     */
    override fun areItemsTheSame(newItem: ListItem) =
        newItem is ApplyFilterSportListItem

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyFilterSportListItem) return false

        return amountResult == other.amountResult
    }

    override fun hashCode(): Int {
        return amountResult
    }

    override fun toString(): String {
        return "ApplyFilterSportListItem(amountResult=$amountResult)"
    }
}

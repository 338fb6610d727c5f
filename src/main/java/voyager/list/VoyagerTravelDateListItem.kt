/*
 * Holds a travel period's nullable start and end dates. For diffing, any two such rows are the
 * same item, and their contents match only when both dates are equal.
 */
package voyager.list

import java.time.LocalDate

import list.ListItem

data class VoyagerTravelDateListItem(
    var startDate: LocalDate?,
    var endDate: LocalDate?
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerTravelDateListItem

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerTravelDateListItem &&
                startDate == newItem.startDate &&
                endDate == newItem.endDate
}

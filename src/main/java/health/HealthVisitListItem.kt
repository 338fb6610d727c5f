/*
 * List row wrapping a HealthVisitWithCalendarInfo. Any two visit rows are the same item, and
 * content is compared by equality of the wrapped visit.
 */
package health

import health2.HealthVisitWithCalendarInfo
import list.ListItem

data class HealthVisitListItem(
    val healthVisit: HealthVisitWithCalendarInfo,
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is HealthVisitListItem && healthVisit == newItem.healthVisit

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is HealthVisitListItem
}

/*
 * Pairs a health visit with a mutable flag for whether it was added to the calendar.
 */
package health2

import pl.jalralin.moje.network.model.health.HealthVisit

data class HealthVisitWithCalendarInfo(
    val visit: HealthVisit,
    var wasAddedToCalendar: Boolean
)

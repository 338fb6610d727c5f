/*
 * Links a mobile visit id to a calendar event id; the body-declared id stays out of equality.
 */
package pl.jalralin.moje.models

data class HealthCalendarVisit(
    val mobileVisitId: String,
    val calendarEventId: Long,
) {
    var id: Long? = null
}

/*
 * Pairs a visit id with the calendar event created for it.
 */
package pl.jalralin.moje.storage.database.main.entity

import androidx.annotation.Keep

@Keep
data class HealthCalendarVisit(
    val mobileVisitId: String,
    val calendarEventId: Long
) {
    var id: Long? = null
}

/*
 * Holds one event's fields; when no end is given it ends 15 minutes after startDate, so a start of
 * 0 gives an end of 900000.
 */
package calendar2

import java.util.concurrent.TimeUnit

data class CalendarEvent(
    val title: String,
    val description: String = "",
    val startDate: Long,
    val endDate: Long = TimeUnit.MINUTES.toMillis(15) + startDate,
    val location: String = "",
) {
    companion object {

    }
}

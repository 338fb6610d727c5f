package dates

import java.time.LocalDate
import java.util.Date
import util.date.DateUtils

/** The visit calendars' dates: shown as "d.MM.yyyy", slot times as "H:mm". */
object CalendarDateUtils {

    fun formatDate(date: Date): String = DateUtils.format(toLocalDate(date))

    /** An ISO date ("2026-05-04"); text that is no date gives null. */
    fun formatDate(date: String): String? = parseDate(date)?.let { formatDate(it) }

    fun parseDate(date: String): Date? = DateUtils.parseDate(date)

    fun toLocalDate(date: Date): LocalDate = DateUtils.toLocalDate(date)

    fun formatTime(time: String?): String? = DateUtils.formatTime(time)
}

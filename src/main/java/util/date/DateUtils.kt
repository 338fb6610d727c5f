/*
 * Converts between epoch millis, Date and java.time values, parses date text in several formats
 * and formats dates for display, mostly taking zone and locale from LocaleSettings. formatDate,
 * formatTimeOnly and formatDateTime read their text through parseAnyDate or parseIsoDate. They
 * print with a DateFormat that inAppZone sets to LocaleSettings.zoneId(), so parsing and printing
 * use the same zone. Checks against today read the current date in that zone. The object holds no
 * state, and its last block mostly forwards to earlier functions under other names.
 */
package util.date

import android.content.Context
import app.R
import app.util3.trimLeadingZeros
import app.util5.LocaleSettings
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {

    // ---- LocalDate / LocalDateTime helpers ----
    fun toEpochMillisAtStartOfDay(date: LocalDate): Long =
            date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * Reads the wall time as UTC, as toEpochMillisAtStartOfDay does, while localDateOf and
     * localDateTimeOf read millis in LocaleSettings.zoneId(). A value converted there and back
     * comes out the same only when that zone's offset is zero at that instant.
     */
    fun toEpochMillis(dateTime: LocalDateTime): Long =
            dateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

    fun localDateOf(epochMillis: Long): LocalDate =
            Instant.ofEpochMilli(epochMillis).atZone(LocaleSettings.zoneId()).toLocalDate()

    fun localDateTimeOf(epochMillis: Long): LocalDateTime =
            Instant.ofEpochMilli(epochMillis).atZone(LocaleSettings.zoneId()).toLocalDateTime()

    fun toLocalDate2(date: Date): LocalDate =
            localDateOf(date.time)

    fun toLocalDateTime2(date: Date): LocalDateTime =
            localDateTimeOf(date.time)

    // ---- ISO / LocalDate helpers ----
    fun dateOf(year: Int, month1Based: Int, day: Int): LocalDate =
            LocalDate.of(year, month1Based, day).atStartOfDay(LocaleSettings.zoneId()).toLocalDate()

    /**
     * atStartOfDay with a zone gives the first valid time of the day. On a day whose midnight
     * falls in a daylight-saving gap, the result is the first time after that gap rather than
     * 00:00.
     */
    fun dateTimeOf(year: Int, month1Based: Int, day: Int): LocalDateTime =
            LocalDate.of(year, month1Based, day).atStartOfDay(LocaleSettings.zoneId()).toLocalDateTime()

    fun nowDateTime(): LocalDateTime = LocalDateTime.now(LocaleSettings.zoneId())

    fun today(): LocalDate = LocalDate.now(LocaleSettings.zoneId())

    /**
     * The text needs an offset such as Z or +02:00; text without one throws
     * DateTimeParseException.
     */
    fun isoToEpochMillis(isoDate: String): Long =
            parseEpochMillis(DateTimeFormatter.ISO_OFFSET_DATE_TIME, isoDate)

    // --- Region: Parsing ---
    private fun parseEpochMillis(formatter: DateTimeFormatter, dateString: String): Long =
            parseInstant(formatter, dateString).toEpochMilli()

    private fun parseInstant(formatter: DateTimeFormatter, dateString: String): Instant =
            Instant.from(formatter.parse(dateString))

    fun parseIsoDate(formatter: DateTimeFormatter, date: String): Date =
            date.let { d -> Date(parseEpochMillis(formatter, d)) }

    // --- Region: Validation Helpers ---
    fun isParsableIsoDate(date: String): Boolean =
            try {
                // Only DateTimeParseException gives false here. isIsoDateString also turns null,
                // blank text and any other exception into false.
                parseIsoDate(DateTimeFormatter.ISO_OFFSET_DATE_TIME, date)
                true
            } catch (e: DateTimeParseException) {
                false
            }

    /**
     * If startDate is after endDate no date passes; equal bounds pass only that one day.
     */
    fun isBetweenInclusive(date: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean =
            !date.isBefore(startDate) && !date.isAfter(endDate)

    /**
     * Both bounds are excluded, so bounds one day apart accept no date.
     */
    fun isBetweenExclusive(date: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean =
            date.isAfter(startDate) && date.isBefore(endDate)

    fun isToday(date: LocalDate): Boolean =
            isSameDay(date, today())

    fun isYesterday(date: LocalDate): Boolean =
            isSameDay(date, today().minusDays(1))

    fun isIsoDateString(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        return try {
            // attempt to parse as OffsetDateTime (ISO with offset)
            parseIsoDate(DateTimeFormatter.ISO_OFFSET_DATE_TIME, value)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Equal year and day of year means the same calendar date, so this agrees with date ==
     * otherDate.
     */
    fun isSameDay(date: LocalDate, otherDate: LocalDate): Boolean =
            otherDate.year == date.year && otherDate.dayOfYear == date.dayOfYear

    // --- Parse flexible date formats ---
    fun parseAnyDate(dateStr: String?): Date? {
        // In the third step SimpleDateFormat is lenient and stops reading after the pattern, so
        // text with seconds after the minutes still parses, with the seconds dropped.
        // parseDateTime's date and time, joined by a space, are read in this step.
        if (dateStr.isNullOrBlank()) return null
        // Tried in order: offset ISO, then ISO local date-time in LocaleSettings.zoneId(), then
        // "yyyy-MM-dd HH:mm" in LocaleSettings.zoneId(), then a bare ISO date at local midnight.
        // Each failure falls through, so text none of them accept gives null.
        return try { parseIsoDate(DateTimeFormatter.ISO_OFFSET_DATE_TIME, dateStr) } catch (e: Exception) { null }
               ?: try { Date(LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME).atZone(LocaleSettings.zoneId()).toInstant().toEpochMilli()) } catch (e: Exception) { null }
               ?: try { SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleSettings.locale()).inAppZone().parse(dateStr) } catch (e: Exception) { null }
               ?: try { Date(LocalDate.parse(dateStr, DateTimeFormatter.ISO_DATE).atStartOfDay(LocaleSettings.zoneId()).toInstant().toEpochMilli()) } catch (e: Exception) { null }
    }

    // --- Region: Utils ---
    fun millisUntil(targetMillis: Long): Long = targetMillis - Date().time


    /**
     * STRICT with uuuu rejects impossible dates, such as day 31 of a 30-day month, instead of
     * adjusting them. The day may have one digit, but the month needs two.
     */
    fun parseDottedDate(dateStr: String?): LocalDate? {
        if (dateStr.isNullOrBlank()) return null
        return try {
            LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("d.MM.uuuu").withResolverStyle(ResolverStyle.STRICT))
        } catch (e: Exception) {
            null
        }
    }

    fun formatIso(date: LocalDate): String =
            DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(LocaleSettings.locale()).format(date)

    fun formatDotted(date: LocalDate): String =
            DateTimeFormatter.ofPattern("d.MM.yyyy").withLocale(LocaleSettings.locale()).format(date)

    fun formatTime(dateTime: LocalDateTime): String =
            DateTimeFormatter.ofPattern("HH:mm").withLocale(LocaleSettings.locale()).format(dateTime).trimLeadingZeros()

    /**
     * The date part accepts every format parseAnyDate does, but the time part accepts only offset
     * ISO text, so other text prints as a date alone. Text that neither accepts gives an empty
     * string.
     */
    fun formatDateTime(context: Context, isoDate: String): String {
        val datePart = formatDate(isoDate)
        val timePart = try {
            DateFormat.getTimeInstance(DateFormat.SHORT, LocaleSettings.locale()).inAppZone().format(parseIsoDate(DateTimeFormatter.ISO_OFFSET_DATE_TIME, isoDate))
        } catch (e: Exception) {
            null
        }
        return if (timePart.isNullOrBlank()) datePart else context.getString(R.string.date_and_time, datePart, timePart)
    }

    /** Prints in the zone that bare dates and local date-times are read in (their midnight stays that day's), not the device's. */
    private fun DateFormat.inAppZone() = apply { timeZone = TimeZone.getTimeZone(LocaleSettings.zoneId()) }

    fun formatDate(dateStr: String?): String {
        if (dateStr.isNullOrBlank()) return ""

        val date = parseAnyDate(dateStr) ?: return ""
        return DateFormat.getDateInstance(DateFormat.SHORT, LocaleSettings.locale())
            .inAppZone()
            .format(date)
            .trimLeadingZeros()
    }

    /**
     * Creates a SimpleDateFormat instance configured for the app locale
     * with format "dd MMMM yyyy"
     *
     * @return SimpleDateFormat instance for long date formatting
     */
    fun longDateFormat(): SimpleDateFormat {
        // Unlike the formatters passed through inAppZone, this one and timestampFormat keep the
        // device's default zone.
        return SimpleDateFormat("dd MMMM yyyy", LocaleSettings.locale())
    }

    /**
     * Formats time only (no date)
     *
     * @param isoDate ISO formatted date string
     * @return A locale-specific time string, or an empty string if parsing fails
     */
    fun formatTimeOnly(isoDate: String): String {
        // Takes any text parseAnyDate accepts, not only ISO. A bare date prints the time at which
        // its day starts in LocaleSettings.zoneId().
        return parseAnyDate(isoDate)?.let {
            DateFormat.getTimeInstance(DateFormat.SHORT, LocaleSettings.locale()).inAppZone().format(it).trimLeadingZeros()
        } ?: ""
    }

    /**
     * Unparseable text still fills the template, with an empty date.
     */
    fun formatDateWithLabel(context: Context, isoDate: String): String =
            context.getString(R.string.date, formatDate(isoDate))

    fun timestampFormat(): SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", LocaleSettings.locale())

    /**
     * Both ends keep the current time of day in the device's default zone. Integer division drops
     * odd days: totalDays 7 gives 3 days back and 3 ahead, a 6-day span, and totalDays 1 gives now
     * for both ends.
     */
    fun getDateRange(totalDays: Int): Pair<Date, Date> {
        val calendarStart = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -totalDays / 2)
        }
        val startDate = Date(calendarStart.timeInMillis)

        val calendarEnd = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, totalDays / 2)
        }
        val endDate = Date(calendarEnd.timeInMillis)

        return Pair(startDate, endDate)
    }

    /**
     * The start is exactly totalDays calendar days before now, at the same time of day, in the
     * device's default zone.
     */
    fun lastDaysRange(totalDays: Int): Pair<Date, Date> {
        val calStart = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -totalDays)
        }
        val startDate = calStart.time

        val endDate = Date() // now

        return Pair(startDate, endDate)
    }


    /**
     * Counts both ends, so the same day gives 1 and consecutive days give 2. Null or reversed
     * dates give 0.
     */
    fun daysBetween(startDate: LocalDate?, endDate: LocalDate?): Int {
        if (startDate == null || endDate == null) return 0
        if (startDate.isAfter(endDate)) return 0
        return (ChronoUnit.DAYS.between(startDate, endDate) + 1).toInt() // inclusive
    }

    /**
     * The comparison is strict: with days 0 only tomorrow and later are true, and a negative days
     * value counts back from today.
     */
    fun isAfterDays(
            date: LocalDate,
            days: Int,
    ): Boolean = (date).isAfter(today().plusDays(days.toLong()))

    fun isBeforeDays(
            date: LocalDate,
            days: Int,
    ): Boolean = (date).isBefore(today().plusDays(days.toLong()))

    /**
     * Counts only whole years: a date exactly 18 years before today gives 18, and one day later
     * gives 17. A future date gives zero or less.
     */
    fun isAtLeastYears(
            date: LocalDate,
            years: Int,
    ): Boolean = ChronoUnit.YEARS.between(date, today()) >= years

    // The names that other callers use for the functions above.
    fun toLocalDate(date: Date): LocalDate = toLocalDate2(date)
    fun toLocalDateTime(date: Date): LocalDateTime = toLocalDateTime2(date)
    fun parseDate(dateStr: String?): Date? = parseAnyDate(dateStr)
    fun createLocalDate(): LocalDate = today()
    fun createLocalDate(year: Int, month1Based: Int, day: Int): LocalDate = dateOf(year, month1Based, day)
    fun fromEpochMilli(epochMillis: Long): LocalDate = localDateOf(epochMillis)
    fun toEpochMilli(date: LocalDate): Long = toEpochMillisAtStartOfDay(date)
    fun format(date: LocalDate): String = formatDotted(date)
    fun formatAsShortDate(date: LocalDate): String = formatDotted(date)

    // The visit booking screens' names: dates in requests and fields ISO, a slot's date with its
    // day of the week, its time without seconds.
    fun formatDate(date: LocalDate): String = formatIso(date)
    /**
     * Reads an ISO date from the first ten characters, or else a dotted date, then prefixes the
     * full day name in the app locale. Returns null if neither parses.
     */
    fun formatDate(date: String, separator: String): String? = parseDottedOrIso(date)?.let {
        it.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, LocaleSettings.locale()) + separator + formatDotted(it)
    }
    fun formatDayAndDate(date: String, separator: String): String? = formatDate(date, separator)
    /**
     * Keeps hours and minutes and drops a leading zero from the hour, so 09:05:00 gives 9:05. A
     * non-numeric hour throws NumberFormatException, and text without a colon gives null.
     */
    fun formatTime(time: String?): String? = time?.split(':')?.takeIf { it.size >= 2 }?.let { "${it[0].toInt()}:${it[1]}" }
    fun parseDateTime(date: String, time: String?): Date? = parseAnyDate(if (time == null) date else "$date ${time.take(5)}")
    fun formatRecallDate(dateTime: String): String = formatDate(dateTime)
    fun formatRecallTime(dateTime: String): String = formatTimeOnly(dateTime)
    /**
     * The dotted fallback gets the whole string, so a dotted date followed by more text gives
     * null.
     */
    private fun parseDottedOrIso(date: String): LocalDate? =
        try { LocalDate.parse(date.take(10)) } catch (e: DateTimeParseException) { parseDottedDate(date) }
}

package util.date

import android.content.Context
import app.R
import app.util3.trimLeadingZeros
import app.util5.LocaleSettings
import result.Pair
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

object DateUtils {

    // ---- LocalDate / LocalDateTime helpers ----
    fun LocalDate.toEpochMillisAtStartOfDay(): Long =
            this.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * Reads the value as UTC, unlike localDateTimeOf, which uses LocaleSettings.zoneId(). The two
     * are inverse only when that zone is UTC.
     */
    fun LocalDateTime.toEpochMillis(): Long =
            this.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

    fun localDateOf(epochMillis: Long): LocalDate =
            Instant.ofEpochMilli(epochMillis).atZone(LocaleSettings.zoneId()).toLocalDate()

    fun localDateTimeOf(epochMillis: Long): LocalDateTime =
            Instant.ofEpochMilli(epochMillis).atZone(LocaleSettings.zoneId()).toLocalDateTime()

    fun Date.toLocalDate2(): LocalDate =
            localDateOf(this.time)

    fun Date.toLocalDateTime2(): LocalDateTime =
            localDateTimeOf(this.time)

    // ---- ISO / LocalDate helpers ----
    fun dateOf(year: Int, month1Based: Int, day: Int): LocalDate =
            LocalDate.of(year, month1Based, day).atStartOfDay(LocaleSettings.zoneId()).toLocalDate()

    fun dateTimeOf(year: Int, month1Based: Int, day: Int): LocalDateTime =
            LocalDate.of(year, month1Based, day).atStartOfDay(LocaleSettings.zoneId()).toLocalDateTime()

    fun nowDateTime(): LocalDateTime = LocalDateTime.now(LocaleSettings.zoneId())

    /**
     * Depends on LocaleSettings.zoneId(), so isToday and isYesterday change with that zone.
     */
    fun today(): LocalDate = LocalDate.now(LocaleSettings.zoneId())

    fun isoToEpochMillis(isoDate: String): Long =
            parseEpochMillis(DateTimeFormatter.ISO_OFFSET_DATE_TIME, isoDate)

    // --- Region: Parsing ---
    private fun parseEpochMillis(formatter: DateTimeFormatter, dateString: String): Long =
            parseInstant(formatter, dateString).toEpochMilli()

    private fun parseInstant(formatter: DateTimeFormatter, dateString: String): Instant =
            Instant.from(formatter.parse(dateString))

    fun DateTimeFormatter.parseIsoDate(date: String): Date =
            date.let { d -> Date(parseEpochMillis(this, d)) }

    // --- Region: Validation Helpers ---
    fun isParsableIsoDate(date: String): Boolean =
            try {
                DateTimeFormatter.ISO_OFFSET_DATE_TIME.parseIsoDate(date)
                true
            } catch (e: DateTimeParseException) {
                false
            }

    fun LocalDate.isBetweenInclusive(startDate: LocalDate, endDate: LocalDate): Boolean =
            !this.isBefore(startDate) && !this.isAfter(endDate)

    fun LocalDate.isBetweenExclusive(startDate: LocalDate, endDate: LocalDate): Boolean =
            this.isAfter(startDate) && this.isBefore(endDate)

    fun LocalDate.isToday(): Boolean =
            this.isSameDay(today())

    fun LocalDate.isYesterday(): Boolean =
            this.isSameDay(today().minusDays(1))

    fun isIsoDateString(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        return try {
            // attempt to parse as OffsetDateTime (ISO with offset)
            DateTimeFormatter.ISO_OFFSET_DATE_TIME.parseIsoDate(value)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Year plus day-of-year identifies an ISO date, so this matches equals().
     */
    fun LocalDate.isSameDay(otherDate: LocalDate): Boolean =
            otherDate.year == this.year && otherDate.dayOfYear == this.dayOfYear

    // --- Parse flexible date formats ---
    fun parseAnyDate(dateStr: String?): Date? {
        if (dateStr.isNullOrBlank()) return null
        // Tried in order: offset ISO, then ISO local date-time in LocaleSettings.zoneId(), then
        // "yyyy-MM-dd HH:mm" in the JVM default time zone, then a bare ISO date at local midnight.
        // Each failure falls through, so text none of them accept gives null.
        return try { DateTimeFormatter.ISO_OFFSET_DATE_TIME.parseIsoDate(dateStr) } catch (e: Exception) { null }
               ?: try { Date(LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME).atZone(LocaleSettings.zoneId()).toInstant().toEpochMilli()) } catch (e: Exception) { null }
               ?: try { SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleSettings.locale()).parse(dateStr) } catch (e: Exception) { null }
               ?: try { Date(LocalDate.parse(dateStr, DateTimeFormatter.ISO_DATE).atStartOfDay(LocaleSettings.zoneId()).toInstant().toEpochMilli()) } catch (e: Exception) { null }
    }

    // --- Region: Utils ---
    fun millisUntil(targetMillis: Long): Long = targetMillis - Date().time


    fun parseDottedDate(dateStr: String?): LocalDate? {
        if (dateStr.isNullOrBlank()) return null
        return try {
            // The day may have one or two digits, and the month must have exactly two.
            LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("d.MM.yyyy"))
        } catch (e: Exception) {
            null
        }
    }

    fun LocalDate.formatIso(): String =
            DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(LocaleSettings.locale()).format(this)

    fun LocalDate.formatDotted(): String =
            DateTimeFormatter.ofPattern("d.MM.yyyy").withLocale(LocaleSettings.locale()).format(this)

    fun LocalDateTime.formatTime(): String =
            DateTimeFormatter.ofPattern("HH:mm").withLocale(LocaleSettings.locale()).format(this).trimLeadingZeros()

    fun formatDateTime(context: Context, isoDate: String): String {
        val datePart = formatDate(isoDate)
        // Null when isoDate has no offset, in which case only the date part is returned.
        val timePart = try {
            DateFormat.getTimeInstance(DateFormat.SHORT, LocaleSettings.locale()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parseIsoDate(isoDate))
        } catch (e: Exception) {
            null
        }
        return if (timePart.isNullOrBlank()) datePart else context.getString(R.string.date_and_time, datePart, timePart)
    }

    fun formatDate(dateStr: String?): String {
        if (dateStr.isNullOrBlank()) return ""

        val date = parseAnyDate(dateStr) ?: return ""
        return DateFormat.getDateInstance(DateFormat.SHORT, LocaleSettings.locale())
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
        return SimpleDateFormat("dd MMMM yyyy", LocaleSettings.locale())
    }

    /**
     * Formats time only (no date)
     *
     * @param isoDate ISO formatted date string
     * @return A locale-specific time string, or an empty string if parsing fails
     */
    fun formatTimeOnly(isoDate: String): String {
        // Date-only input parses to local midnight, so it yields that time rather than an empty
        // string.
        return parseAnyDate(isoDate)?.let {
            DateFormat.getTimeInstance(DateFormat.SHORT, LocaleSettings.locale()).format(it).trimLeadingZeros()
        } ?: ""
    }

    fun formatDateWithLabel(context: Context, isoDate: String): String =
            context.getString(R.string.date, formatDate(isoDate))

    /**
     * A fresh instance is made per call because SimpleDateFormat is mutable. The pattern sorts
     * lexically in time order.
     */
    fun timestampFormat(): SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", LocaleSettings.locale())

    /**
     * Integer division halves the span. totalDays 7 gives now minus 3 days to now plus 3 days, and
     * 1 gives two near-equal instants. Both ends keep the current time of day in the default
     * Calendar zone.
     */
    fun dateRange(totalDays: Int): Pair<Date, Date> {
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

    fun lastDaysRange(totalDays: Int): Pair<Date, Date> {
        val calStart = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -totalDays)
        }
        val startDate = calStart.time

        val endDate = Date() // now

        return Pair(startDate, endDate)
    }


    fun daysBetween(startDate: LocalDate?, endDate: LocalDate?): Int {
        if (startDate == null || endDate == null) return 0
        if (startDate.isAfter(endDate)) return 0
        // Counts both ends: equal dates give 1, and a start two days before the end gives 3. Null
        // or reversed input gives 0.
        return (ChronoUnit.DAYS.between(startDate, endDate) + 1).toInt() // inclusive
    }

    /**
     * Compares against today plus days in LocaleSettings.zoneId(). A days value of 0 means
     * strictly after today.
     */
    fun LocalDate.isAfterDays(
            days: Int,
    ): Boolean = (this).isAfter(today().plusDays(days.toLong()))

    fun LocalDate.isBeforeDays(
            days: Int,
    ): Boolean = (this).isBefore(today().plusDays(days.toLong()))

    /**
     * YEARS.between counts only whole years, so a date one day short of its tenth anniversary
     * gives 9, and future dates give negatives.
     */
    fun LocalDate.isAtLeastYears(
            years: Int,
    ): Boolean = ChronoUnit.YEARS.between(this, today()) >= years
}

package pl.jalralin.moje.health.components.healthcalendar

import calendar.CalendarItem
import java.util.Date
import pl.jalralin.moje.network.model.health.DoctorItem

/** What a facility's week calendar shows: loading, the week's days, an error (retry) or a week with no slot. */
sealed class CalendarState {
    object Loading : CalendarState()

    /** selectedDoctors: the names of the doctors the row shows slots of (none: all). */
    class Loaded(
        val doctors: List<DoctorItem>,
        val selectedDoctors: List<String>,
        val dateRange: Pair<String, String>,
        val items: List<CalendarItem>,
    ) : CalendarState()

    class Error(val range: Pair<Date?, Date?>) : CalendarState()

    /** filteredData: the week has slots, but the filters left none. */
    class Empty(val range: Pair<Date?, Date?>, val filteredData: Boolean) : CalendarState()
}

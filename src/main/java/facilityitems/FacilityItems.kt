package facilityitems

import calendar.CalendarItem
import list.ListItem
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthFacility
import util.date.DateUtils
import visit.SelectedService
import weektimeslots.WeekTimeslot

/** A facility's row: rows of one class are the same row when their facility is. */
interface FacilityRow : ListItem {
    val facility: HealthFacility
    override fun areItemsTheSame(newItem: ListItem) =
        newItem::class == this::class && (newItem as FacilityRow).facility.code == facility.code
    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}

/**
 * A facility with its slots, a week (dateRange) at a time: timeslots holds the weeks loaded so far,
 * filteredDoctors the doctors chosen in its doctors dialog (none: all).
 */
data class FacilityItem(
    override val facility: HealthFacility,
    var dateRange: Pair<String, String>,
    var timeslots: MutableList<WeekTimeslot> = mutableListOf(),
    var filteredDoctors: List<DoctorItem> = emptyList(),
    var servicesVisible: Boolean = false,
) : FacilityRow {

    /** The week shown, as dates. */
    val calendarRange get() = Pair(DateUtils.parseDate(dateRange.first), DateUtils.parseDate(dateRange.second))

    /** The doctors whose slots the row leaves out: all but those chosen, when some are. */
    val excludedDoctors: List<String>
        get() = if (filteredDoctors.isEmpty()) emptyList()
        else timeslots.flatMap { it.doctors }.map { it.name }.distinct() - filteredDoctors.map { it.name }.toSet()
}

/** A facility where a consultant arranges the visit: the patient gives a period instead of choosing a slot. */
data class ConsultantItem(
    override val facility: HealthFacility,
    val selectedServices: List<SelectedService>,
    val isPremium: Boolean,
    var isExpanded: Boolean = false,
) : FacilityRow

/** A laboratory: chosen as it is, with no slot. */
data class DiagnosticItem(
    override val facility: HealthFacility,
    val selectedServices: List<SelectedService>,
    val selectedDoctor: Boolean,
    var isExpanded: Boolean = false,
) : FacilityRow

/** The list's last row: no slot suits, a consultant arranges the visit from the form. */
class FilterBarItem : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is FilterBarItem
    override fun areContentsTheSame(newItem: ListItem) = newItem is FilterBarItem
}

/** What a facility row asks of its screen. */
interface FacilityActionListener {
    fun onDoctorsFilter(facility: HealthFacility, allDoctors: List<DoctorItem>, filteredDoctors: List<DoctorItem>, dateFrom: String, dateTo: String)
    fun onCalendarItemClick(calendarItem: CalendarItem, facility: HealthFacility, dateFrom: String, dateTo: String)
    fun onFilterRemoved(facility: HealthFacility, dateFrom: String, dateTo: String)
    fun onNextDateRange(facility: HealthFacility, dateFrom: String, dateTo: String)
    fun onLoadTimeslots(facility: HealthFacility, dateFrom: String, dateTo: String)
    fun onPremiumClick(facility: HealthFacility)
    fun onPreviousDateRange(facility: HealthFacility, dateFrom: String, dateTo: String)
}

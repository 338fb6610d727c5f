package visitfilter

import hourrange.HourRange

/** Which filters the facility list offers. */
enum class FilterType { ALL, FACILITY_AND_HOUR_RANGE, FACILITY_ONLY }

/** The facility list's filters: the facilities (codes), parts of the day and doctors (names) chosen; none chosen shows all. */
data class FacilityTimeslots(
    val facilities: List<String> = emptyList(),
    val hourRanges: List<HourRange> = emptyList(),
    val doctors: List<String> = emptyList(),
)

/** The filter chips' taps: each reports whether its filter is set. */
interface FacilityFilterListener {
    fun onHourRangeChanged(hourRangeSelected: Boolean)
    fun onDoctorChanged(doctorSelected: Boolean)
    fun onFacilityChanged(facilitySelected: Boolean)
    fun onClearClicked()
}

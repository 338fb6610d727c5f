/*
 * Groups calendar-tagged health visits with optional start and end date strings.
 */
package health2

data class HealthVisitsWithCalendarInfo(
    val visits: List<HealthVisitWithCalendarInfo>,
    val startDate: String?,
    val endDate: String?
)

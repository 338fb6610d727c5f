package weektimeslots

import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.VisitDaySlotItem

/** A facility's free slots of one week (dateFrom..dateTo), day by day, and the doctors who have them. */
data class WeekTimeslot(
    val dateFrom: String,
    val dateTo: String,
    val timeslots: List<DayTimeslot>,
    val doctors: List<DoctorItem>,
) {
    /** One day's slots. */
    data class DayTimeslot(val date: String, val slots: List<VisitDaySlotItem>)
}

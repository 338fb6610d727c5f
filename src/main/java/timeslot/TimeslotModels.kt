package timeslot

import hourrange.HourRange
import list.ListItem
import pl.jalralin.moje.network.model.health.VisitDaySlotItem

/** The hour list's header: the facility, the day, and the parts of the day the list is filtered to. */
data class TimeslotHourHeaderModel(val title: String?, val date: String?, val visitTypes: List<HourRange>) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is TimeslotHourHeaderModel
    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}

/** A slot of the day: its time, its doctor (or what it is) and its price, when shown. */
data class TimeslotHourSlotModel(val timeslot: VisitDaySlotItem, val description: String?, val price: String?) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is TimeslotHourSlotModel && newItem.timeslot.visitId == timeslot.visitId
    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}

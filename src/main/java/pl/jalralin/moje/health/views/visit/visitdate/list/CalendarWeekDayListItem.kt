package pl.jalralin.moje.health.views.visit.visitdate.list

import android.content.Context
import list.ListItem
import pl.jalralin.moje.R
import visit.CheckRenderer

/** A day of the week (1: Monday … 7: Sunday) the visit may fall on, ticked when it may. */
class CalendarWeekDayListItem(val day: Int, var isSelected: Boolean) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is CalendarWeekDayListItem && newItem.day == day
    override fun areContentsTheSame(newItem: ListItem) = areItemsTheSame(newItem) && (newItem as CalendarWeekDayListItem).isSelected == isSelected
}

/** Ticking a day reports it. */
class CalendarWeekDayRenderer(context: Context, onChanged: (CalendarWeekDayListItem) -> Unit) :
    CheckRenderer<CalendarWeekDayListItem>(context, CalendarWeekDayListItem::class,
        { context.resources.getStringArray(R.array.health_week_days)[it.day - 1] }, { it.isSelected },
        { item, checked -> item.isSelected = checked; onChanged(item) })

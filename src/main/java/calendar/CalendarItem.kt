package calendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.time.LocalDate
import java.time.format.TextStyle
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import util.date.DateUtils

/** A day of a facility's week (ISO date) and its free slots. */
data class CalendarItem(val date: String, val slots: List<VisitDaySlotItem>)

/** What the facility's week calendar asks of its row. */
interface CalendarActions {
    fun onNext()
    fun onPrevious()
    fun onRetry()
    fun onItemClick(item: CalendarItem, facility: HealthFacility, dateFrom: String, dateTo: String)
    fun onDoctorsChange(facility: HealthFacility, doctors: List<DoctorItem>, selectedDoctors: List<String>, dateFrom: String, dateTo: String)
}

/** A day of the week calendar: its name, its number and how many slots it has; a day with none can't be tapped. */
class CalendarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        setPadding(4, 12, 4, 12)
    }

    fun bind(item: CalendarItem, onClick: () -> Unit) {
        removeAllViews()
        val date = LocalDate.parse(item.date)
        val enabled = item.slots.isNotEmpty()
        listOf(
            date.dayOfWeek.getDisplayName(TextStyle.SHORT, app.util5.LocaleSettings.locale()),
            date.dayOfMonth.toString(),
            resources.getQuantityString(R.plurals.calendar_item_slots, item.slots.size, item.slots.size),
        ).forEach { line ->
            addView(TextView(context).apply {
                text = line
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, if (enabled) R.color.health_calendar_day else R.color.health_calendar_day_disabled))
            })
        }
        setBackgroundResource(if (enabled) R.drawable.bg_health_calendar_day else 0)
        isEnabled = enabled
        setOnClickListener { if (enabled) onClick() }
        contentDescription = DateUtils.format(date)
    }
}

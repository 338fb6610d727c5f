// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview, whose 2.x API no registry serves): a month grid with arrows whose days can be picked between the minimum and maximum dates.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class MaterialCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val days = GridLayout(context).apply { columnCount = DAYS_IN_WEEK }
    private val decorators = mutableListOf<DayViewDecorator>()
    private var state = State(null, null)
    private var shownMonth = YearMonth.now()
    private var selected: LocalDate? = null
    private var dateListener: OnDateSelectedListener? = null

    val selectedDate: CalendarDay?
        get() = selected?.let(::CalendarDay)

    init {
        orientation = VERTICAL
        val bar = LinearLayout(context)
        bar.addView(arrow(R.id.previous, android.R.drawable.ic_media_previous) { shownMonth.minusMonths(1) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        bar.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(arrow(R.id.next, android.R.drawable.ic_media_next) { shownMonth.plusMonths(1) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(bar)
        addView(days)
        showMonth()
    }

    private fun arrow(id: Int, icon: Int, month: () -> YearMonth) = ImageView(context).apply {
        this.id = id
        setImageResource(icon)
        setOnClickListener { shownMonth = month(); showMonth() }
    }

    private fun showMonth() {
        title.text = shownMonth.format(DateTimeFormatter.ofPattern("LLLL yyyy"))
        days.removeAllViews()
        repeat(shownMonth.atDay(1).dayOfWeek.value - 1) { days.addView(TextView(context), cell()) }
        for (day in 1..shownMonth.lengthOfMonth()) {
            val date = shownMonth.atDay(day)
            days.addView(TextView(context).apply {
                text = day.toString()
                gravity = Gravity.CENTER
                isEnabled = state.allows(date)
                isSelected = date == selected
                setPadding(0, 12, 0, 12)
                if (isSelected) { setBackgroundColor(0xFF122D54.toInt()); setTextColor(0xFFFFFFFF.toInt()) }
                setOnClickListener { select(date) }
            }, cell())
        }
    }

    /** A day's cell: the seven columns share the width. */
    private fun cell() = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 }

    private fun select(date: LocalDate) {
        setSelectedDate(date)
        dateListener?.onDateSelected(this, CalendarDay(date), true)
    }

    /**
     * Decorators are only stored here and never applied to the day cells, unlike the library,
     * which asks each decorator which days it decorates and styles those cells.
     */
    fun addDecorator(decorator: DayViewDecorator) {
        decorators.add(decorator)
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        dateListener = listener
    }

    fun setSelectedDate(date: LocalDate?) {
        selected = date
        showMonth()
    }

    fun setCurrentDate(date: LocalDate) {
        shownMonth = YearMonth.from(date)
        showMonth()
    }

    fun state(): State = state

    /** The range of dates that can be picked; a null end leaves that side open. */
    inner class State internal constructor(private val minimumDate: LocalDate?, private val maximumDate: LocalDate?) {
        internal fun allows(date: LocalDate) = (minimumDate == null || !date.isBefore(minimumDate)) && (maximumDate == null || !date.isAfter(maximumDate))

        fun edit() = StateBuilder(minimumDate, maximumDate)
    }

    inner class StateBuilder internal constructor(private var minimumDate: LocalDate?, private var maximumDate: LocalDate?) {
        fun setMinimumDate(date: LocalDate?) = apply { minimumDate = date }

        fun setMaximumDate(date: LocalDate?) = apply { maximumDate = date }

        fun commit() {
            state = State(minimumDate, maximumDate)
            showMonth()
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
    }
}

class CalendarDay internal constructor(val date: LocalDate) {
    val month: Int get() = date.monthValue
    val year: Int get() = date.year
}

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

/** No caller names what a decorator does; the view keeps the decorators it is given. */
interface DayViewDecorator

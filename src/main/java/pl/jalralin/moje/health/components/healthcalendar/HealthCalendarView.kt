/*
 * Custom view that shows a week of calendar days for a health facility, with previous/next arrows,
 * a summary of the doctor filter, and loading, empty and error messages. bind stores the facility
 * and the CalendarActions, then renders the current CalendarState. setupState stores a new state
 * and hands it to one renderer per state variant. Each renderer hides the spinner, rows or message
 * it does not use. Every user action is forwarded to the stored CalendarActions.
 */
package pl.jalralin.moje.health.components.healthcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import calendar.CalendarActions
import calendar.CalendarItem as CalendarDay
import calendar.CalendarItemView
import dates.CalendarDateUtils
import app.ui.ext.onClick
import app.auth.dialog.HtmlFormatter as TextFormatter

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ComponentHealthCalendarBinding
import pl.jalralin.moje.network.model.health.HealthFacility

import java.time.LocalDate
import java.util.Date

class HealthCalendarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentHealthCalendarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Null until bind. The safe calls skip both the call and its arguments, so taps before bind do
     * nothing and never read the uninitialized facility.
     */
    private var calendarActions: CalendarActions? = null
    /**
     * Starts as Loading, so calling bind before any setupState shows the spinner.
     */
    private var calendarState: CalendarState = CalendarState.Loading
    private lateinit var facility: HealthFacility


    private fun bindNavigation() {
        binding.nextLayout.onClick({
            calendarActions?.onNext()
        })

        binding.previousLayout.onClick({
            calendarActions?.onPrevious()
        })
    }

    /**
     * Renders the Empty state as a message built from the range's start and end dates. When
     * filteredData is true it uses the filtered wording, and a null date becomes an empty string.
     */
    private fun showCalendarRange(
        calendarRange: Pair<Date?, Date?>,
        filteredData: Boolean
    ) {
        binding.timeslotCalendarProgressBar.visibility = View.GONE
        resetRowsVisibility()

        binding.infoOrErrorTextView.apply {
            visibility = View.VISIBLE
            text = context.getString(
                if (filteredData) R.string.calendar_range_empty_filtered else R.string.calendar_range_empty,
                calendarRange.first?.let { CalendarDateUtils.formatDate(it) }.orEmpty(),
                calendarRange.second?.let { CalendarDateUtils.formatDate(it) }.orEmpty()
            )
            // Removes any retry listener that setupError attached to this same TextView.
            setOnClickListener(null)
        }

        setupCalendarPreviousArrow(calendarRange.second)
    }

    private fun showLoading() {
        resetRowsVisibility()
        binding.timeslotCalendarProgressBar.visibility = View.VISIBLE
        binding.infoOrErrorTextView.visibility = View.GONE
    }

    /**
     * Hides the previous arrow when going back a week would land before today. If the range ends
     * 10 days ahead, 7 days back is 3 days ahead, so the arrow stays visible. If it ends 5 days
     * ahead, 7 days back was 2 days ago, so the arrow is hidden. A null date leaves it visible.
     */
    private fun setupCalendarPreviousArrow(currentEndDate: Date?) {
        val previousWeekDate = currentEndDate?.let { CalendarDateUtils.toLocalDate(it) }
                ?.minusDays(7)

        if (previousWeekDate?.isBefore(LocalDate.now()) == true) {
            binding.previousLayout.visibility = View.INVISIBLE
        } else {
            binding.previousLayout.visibility = View.VISIBLE
        }
    }
    /**
     * With one doctor, the change button is hidden and the label names that doctor. Otherwise the
     * label follows selectedDoctors: selecting 2 of 5 gives the count label with 2, while
     * selecting none or all 5 gives the all-doctors label.
     */
    private fun setupDoctors(
        state:CalendarState.Loaded
    ) {

        if (state.doctors.isEmpty()) {
            binding.doctorsView.visibility = View.GONE

        } else {
            binding.doctorsView.visibility = View.VISIBLE

            if (state.doctors.size == 1) {
                binding.doctorsChangeButton.visibility = View.GONE
                binding.yearLabel.text = context.getString(R.string.calendar_with_doctor_label, state.doctors.first().doctorFormattedName)
            } else {
                binding.doctorsChangeButton.visibility = View.VISIBLE
                // The lambda captures this state, so a tap reports the doctors and range from the
                // last setupDoctors call.
                binding.doctorsChangeButton.onClick {
                    calendarActions?.onDoctorsChange(
                        facility,
                        state.doctors,
                        state.selectedDoctors,
                        state.dateRange.first,
                        state.dateRange.second
                    )
                }

                binding.yearLabel.apply {
                    text =
                            if (state.selectedDoctors.size == 1) {
                                context.getString(
                                    R.string.calendar_single_doctor_selected_label,
                                    state.selectedDoctors.first()
                                )

                            } else if (state.selectedDoctors.isNotEmpty() && state.selectedDoctors.size != state.doctors.size) {
                                context.getString(
                                    R.string.calendar_eligible_doctors_label,
                                    state.selectedDoctors.size
                                )

                            } else {
                                context.getString(R.string.calendar_all_eligible_doctors_label)
                            }
                }
            }
        }
    }

    /**
     * Tapping the message shows the spinner at once and then asks the actions to retry.
     */
    private fun setupError(calendarRange: Pair<Date?, Date?>) {
        binding.timeslotCalendarProgressBar.visibility = View.GONE
        resetRowsVisibility()

        binding.infoOrErrorTextView.apply {
            visibility = View.VISIBLE
            text = TextFormatter.format(context.getString(R.string.calendar_days_error))
            onClick { _ ->
                showLoading()
                calendarActions?.onRetry()
            }
        }

        setupCalendarPreviousArrow(calendarRange.second)
    }

    /**
     * On big phones every item goes into the first row. Otherwise the first four go into row one
     * and the next three into row two, which requires at least seven items or subList throws.
     */
    private fun setupItems(state: CalendarState.Loaded) {
        if(resources.getBoolean(R.bool.is_big_phone)) {
            addCalendarItems(binding.calendarItemsRowLayout, state.items, state.dateRange.first, state.dateRange.second)
        }else{
            addCalendarItems(binding.calendarItemsRowLayout, state.items.subList(0, 4), state.dateRange.first, state.dateRange.second)
            addCalendarItems(binding.calendarItemsRow2Layout, state.items.subList(4, 7), state.dateRange.first, state.dateRange.second)
        }

        binding.timeslotCalendarProgressBar.visibility = View.GONE
        binding.infoOrErrorTextView.visibility = View.GONE
        binding.calendarItemsRowLayout.visibility = View.VISIBLE

        // The range end is a string in this state, so it is parsed before the arrow check.
        setupCalendarPreviousArrow(CalendarDateUtils.parseDate(state.dateRange.second))
        setupDoctors(state)
    }

    /**
     * Clears the row and rebuilds it. Each day view reports its item, the facility and the range
     * strings when tapped.
     */
    private fun addCalendarItems(weekRow: LinearLayout, calendarItems: List<CalendarDay>, dateFrom: String, dateTo: String) {
        weekRow.removeAllViews()

        val views =
                calendarItems.map { item ->
                    CalendarItemView(context).apply {
                        bind(item) {
                            calendarActions?.onItemClick(item, facility, dateFrom, dateTo)
                        }
                    }
                }

        views.forEach { weekRow.addView(it) }
        weekRow.visibility = View.VISIBLE
    }

    /**
     * The first row, and on smaller phones the second, is set INVISIBLE so its space is kept. On
     * big phones the second row is never filled, so it is set GONE.
     */
    private fun resetRowsVisibility() {
        binding.doctorsView.visibility = View.GONE
        binding.calendarItemsRowLayout.visibility = View.INVISIBLE
        if(resources.getBoolean(R.bool.is_big_phone)) {
            binding.calendarItemsRow2Layout.visibility = View.GONE
        }else{
            binding.calendarItemsRow2Layout.visibility = View.INVISIBLE
        }
    }

    fun bind(
        facility: HealthFacility,
        calendarActions: CalendarActions
    ) {
        this.facility = facility
        this.calendarActions = calendarActions
        bindNavigation()

        // Re-renders the stored state so its click handlers reach the actions that were just set.
        setupState(calendarState)
    }

    fun setupState(state: CalendarState) {
        this.calendarState = state

        // The casts are needed because Kotlin cannot smart-cast the mutable property
        // calendarState.
        when (this.calendarState) {
            is CalendarState.Loading -> {
                showLoading()
            }

            is CalendarState.Loaded -> {
                setupItems(this.calendarState as CalendarState.Loaded)
            }

            is CalendarState.Error -> {
                setupError((this.calendarState as CalendarState.Error).range)
            }

            is CalendarState.Empty -> {
                showCalendarRange(
                    (this.calendarState as CalendarState.Empty).range,
                    (this.calendarState as CalendarState.Empty).filteredData
                )
            }
        }

    }

}

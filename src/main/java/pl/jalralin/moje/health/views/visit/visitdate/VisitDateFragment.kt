/*
 * Lets the user choose when a visit should take place: either the fastest slot or a custom date
 * range with week days, an hour window and an optional consultation preference, plus free-text
 * notes. Every choice is written into `visitState` of a `VisitViewModel` that lives in the
 * activity's store, so values survive leaving and returning to this screen. `onViewCreated` clears
 * the stored slot, then each setup method fills its widgets from the stored state and installs
 * listeners. Each listener writes back to the state and recomputes whether the next button is
 * enabled. Next stores the notes and pushes the confirmation screen.
 */
package pl.jalralin.moje.health.views.visit.visitdate

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import calendar.CalendarConfig
import calendar.CalendarDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import util.date.DateUtils
import extensions.setOnClickAction
import extensions.setRange
import app.ui.ext.setVisible
import java.time.LocalDate
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.button.PzuSegmentedButton.Side
import pl.jalralin.moje.databinding.FragmentVisitDateBinding
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import pl.jalralin.moje.health.views.visit.visitdate.list.CalendarWeekDayListItem
import pl.jalralin.moje.health.views.visit.visitdate.list.CalendarWeekDayRenderer
import app.fragment.base.BaseDashboardFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import navigation.MenuType
import unnamed.viewBinding
import org.koin.androidx.viewmodel.resolveViewModel
import visitstate.ConsultationPreference
import visitstate.DatePeriod
import visit.VisitState
import visit.VisitViewModel

class VisitDateFragment : BaseDashboardFragment(R.layout.fragment_visit_date) {

    companion object {

        fun newInstance(): VisitDateFragment = VisitDateFragment()
    }

    /**
     * Binding goes through `requireView()`, so it can only be read while the fragment has a view.
     */
    private val binding by viewBinding {
        FragmentVisitDateBinding.bind(requireView())
    }

    // The view model is shared with the hosting activity.
    @OptIn(KoinInternalApi::class)
    private val viewModel: VisitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolving against the activity's store rather than the fragment's own gives every screen
        // of the same activity one instance. `LazyThreadSafetyMode.NONE` skips locking, which
        // holds only while all reads happen on the main thread.
        val viewModelStore = requireActivity().viewModelStore
        val extras = defaultViewModelCreationExtras
        resolveViewModel(
            VisitViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Created in `setupWeekDays`; the week-day click handler reads the current selection back from
     * its items.
     */
    private var adapter: RendererAdapter? = null

    private fun formatHour(hour: Int) = getString(R.string.health_laboratory_examination_hour_pattern, hour)

    /**
     * Takes the text before the first colon and returns it as a number only if it is all digits,
     * e.g. "08:00" gives "08" and then 8. Blank text gives null, and so does text such as "8 h",
     * which has no colon and contains non-digits. Text with no colon is checked whole.
     */
    private fun parseHour(text: String?): Int? {
        if (text.isNullOrBlank()) return null
        val unitStr = text.substringBefore(":")
        return if (TextUtils.isDigitsOnly(unitStr)) {
            unitStr.toInt()
        } else {
            null
        }
    }

    override fun getTitle() = getString(R.string.health_laboratory_examination_step_4_toolbar_title)

    override fun getScreenState(): MenuType = MenuType.BACK_TITLE

    override fun getSelectedItemId(): Int = R.id.nav_health

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The slot is reset to null every time the view is created, before the setup steps read
        // the rest of the state.
        viewModel.visitState.selectSlot(null)

        setupDateSwitch()
        setupDateField()
        setupWeekDays()
        setupHourFields()
        setupConsultationPreference()
        // Runs after every setup step, so the button reflects the restored state.
        updateNextButtonState()

        // Notes are stored only when non-blank; a blank field leaves any earlier stored notes
        // untouched.
        binding.nextButton.setOnClickAction {
            binding.notesField.text.toString().let { notes ->
                if (!notes.isBlank()) viewModel.visitState.notes = notes
            }
            pushFragment(VisitConfirmationFragment.newInstance())
        }

        // Returning false leaves the touch unconsumed, so closing the drawer does not block the
        // views underneath.
        binding.touchArea.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                getDashboardActivity()?.closeDrawerIfOpen()
            }
            false
        }
    }

    private fun setupDateSwitch() {
        // Left means a custom period and shows the date container; right means the fastest period
        // and hides it.
        binding.dateSwitch.setOnChangeListener { side ->
            getDashboardActivity()?.closeDrawerIfOpen()
            val leftSelected = side == Side.LEFT
            binding.dateContainer.setVisible(leftSelected)

            if (leftSelected) {
                viewModel.visitState.dateState().setPeriod(DatePeriod.CUSTOM)
            } else if (side == Side.RIGHT) {
                viewModel.visitState.dateState().setPeriod(DatePeriod.FASTEST)
            }
            updateNextButtonState()
        }
        // Restore selection from the stored state.
        if (viewModel.visitState.dateState().period() == DatePeriod.FASTEST) {
            binding.dateSwitch.selectRight()
        }
        // A missing period is stored as CUSTOM, so later reads of `period()` are non-null.
        if (viewModel.visitState.dateState().period() == null) {
            viewModel.visitState.dateState().setPeriod(DatePeriod.CUSTOM)
        }
    }

    private fun setupDateField() {
        // Default dates when nothing is stored yet.
        if (viewModel.visitState.dates.value.isNullOrEmpty()) {
            viewModel.visitState.dates.value = VisitState.defaultDates()
        }
        val restoredDates = viewModel.visitState.dates.value
        if (restoredDates != null) {
            setDateRangeText(restoredDates)
        }

        binding.dateRangeField.setOnClickAction {
            getDashboardActivity()?.closeDrawerIfOpen()
            showCalendarDialog()
        }
    }

    private fun showCalendarDialog() {
        // Returns early if a visible dialog with this tag already exists, so a repeated tap does
        // not stack a second calendar.
        if (parentFragmentManager.findFragmentByTag("calendar_dialog_tag")?.isVisible == true) return
        // The description is formatted with 7 as its argument. The currently stored dates are
        // handed in as the preselection.
        val config = CalendarConfig(
            title = getString(R.string.calendar_select_range),
            description = getString(R.string.calendar_minimum_range_error, 7),
            selectedDates = viewModel.visitState.dates.value,
        )
        val dialog = CalendarDialog.newInstance(config)
        // The chosen list replaces the stored dates as a whole. The field text and the button
        // state are then refreshed.
        dialog.setOnDatesSelected { selectedDateList ->
            viewModel.visitState.dates.value = selectedDateList
            setDateRangeText(selectedDateList)
            updateNextButtonState()
        }
        dialog.show(parentFragmentManager, "calendar_dialog_tag")
    }

    /**
     * The first and last elements are shown as the range ends, so the list's order decides which
     * dates appear.
     */
    private fun setDateRangeText(dates: List<LocalDate>) {
        binding.dateRangeField.setText(
            getString(
                R.string.date_range_formatted_text,
                DateUtils.format(dates.first()),
                DateUtils.format(dates.last())
            )
        )
    }

    private fun setupConsultationPreference() {
        // The section is shown only when `preferenceOptions()` is non-null. With no stored
        // preference, the radio group stays unchecked. The group is checked before its listener is
        // attached, so restoring does not call `onPreferenceChanged`.
        if (viewModel.visitState.preferenceOptions() != null) {
            binding.consultationPreferenceView.visibility = View.VISIBLE
            when (viewModel.visitState.dateState().preference()) {
                ConsultationPreference.TIME -> binding.consultationPreferenceGroup.check(R.id.timeRadioButton)
                ConsultationPreference.FACILITY -> binding.consultationPreferenceGroup.check(R.id.facilityRadioButton)
                else -> Unit
            }
            binding.consultationPreferenceGroup.setOnCheckedChangeListener { _, checkedId ->
                onPreferenceChanged(checkedId)
            }
        } else {
            binding.consultationPreferenceView.visibility = View.GONE
        }
    }

    /**
     * Any id other than the facility button maps to TIME, including an id that is neither button.
     */
    private fun onPreferenceChanged(checkedId: Int) {
        viewModel.visitState.dateState().setPreference(
            if (checkedId == R.id.facilityRadioButton) ConsultationPreference.FACILITY
            else ConsultationPreference.TIME
        )
    }

    private fun setupHourFields() {
        // Missing hours default to 8 and 18 and are written into the state before being shown.
        if (viewModel.visitState.dateState().fromHour() == null) viewModel.visitState.dateState().setFromHour(8)
        viewModel.visitState.dateState().fromHour()?.let { binding.hourFromField.setTextDelayed(formatHour(it)) }

        if (viewModel.visitState.dateState().toHour() == null) viewModel.visitState.dateState().setToHour(18)
        viewModel.visitState.dateState().toHour()?.let { binding.hourToField.setTextDelayed(formatHour(it)) }

        // Stored hours are checked again, since the field text above is set with a delay.
        val storedFrom = viewModel.visitState.dateState().fromHour()
        val storedTo = viewModel.visitState.dateState().toHour()
        // Equal hours count as invalid, e.g. 10 and 10. This branch only raises errors and never
        // clears them; clearing happens in `validateHours`.
        if (storedFrom != null && storedTo != null && storedTo <= storedFrom) {
            binding.hourFromField.setErrorMessage()
            binding.hourToField.setErrorMessage()
            binding.errorView.visibility = View.VISIBLE
        }

        binding.hourFromField.setOnClickAction {
            getDashboardActivity()?.closeDrawerIfOpen()
            showFromTimePicker()
        }

        binding.hourToField.setOnClickAction {
            getDashboardActivity()?.closeDrawerIfOpen()
            showToTimePicker()
        }
    }

    private fun setupWeekDays() {
        adapter = RendererAdapter()

        // On any click, the whole selection is rebuilt from all adapter items rather than from the
        // clicked one. Every item must be a `CalendarWeekDayListItem`, or the cast throws.
        val weekDayRenderer = CalendarWeekDayRenderer(requireContext()) { _ ->
            getDashboardActivity()?.closeDrawerIfOpen()
            val selectedIndices = adapter?.items
                ?.map { it as CalendarWeekDayListItem }
                ?.filter { it.isSelected }
                ?.map { it.day }
            viewModel.visitState.dateState().setWeekDays(selectedIndices)
            updateNextButtonState()
        }

        adapter?.registerRenderer(weekDayRenderer)

        // `1 until 8` yields indices 1 to 7, one item per week day. An item is selected when the
        // stored week days contain its index; a null stored list selects none.
        val itemList = (1 until 8).map { dayIndex ->
            val isSelected = viewModel.visitState.dateState().weekDays()?.contains(dayIndex) == true
            CalendarWeekDayListItem(dayIndex, isSelected)
        }

        adapter?.updateList(itemList)

        binding.weekDaysList.adapter = adapter
    }

    /**
     * Only the custom side is validated; with the fastest side the button is always enabled. Week
     * days are not part of the check.
     */
    private fun isFormValid(): Boolean {
        if (binding.dateSwitch.selectedItem == Side.LEFT) {
            return !binding.hourFromField.hasError()
                    && !binding.hourToField.hasError()
                    && viewModel.visitState.dateState().fromHour() != null
                    && viewModel.visitState.dateState().toHour() != null
                    && !viewModel.visitState.dates.value.isNullOrEmpty()
        }
        return true
    }

    private fun showFromTimePicker() {
        // Opens at the hour parsed from the field, falling back to 8, with minute 0 in 24-hour
        // mode and limited by `setRange(8, 22)`. `isCancelable = false` stops back press or an
        // outside touch from dismissing it.
        val currentFrom = parseHour(binding.hourFromField.text) ?: 8
        val from = TimePickerDialog.newInstance({ _, hourOfDay, _, _ ->
            onFromTimeSet(hourOfDay)
        }, currentFrom, 0, true).apply { setRange(8, 22) }
        from.isCancelable = false
        from.show(parentFragmentManager, "from_time_picker_dialog_tag")
    }

    /**
     * The state is set before the text, because `validateHours` parses the field text, not the
     * state.
     */
    private fun onFromTimeSet(hourOfDay: Int) {
        viewModel.visitState.dateState().setFromHour(hourOfDay)
        binding.hourFromField.setText(formatHour(hourOfDay))
        validateHours()
    }

    private fun showToTimePicker() {
        // The range is 9 to 23, one hour above the from-picker's 8 to 22. The latest from-hour,
        // 22, therefore still has a valid to-hour of 23.
        val currentTo = parseHour(binding.hourToField.text) ?: 18
        val to = TimePickerDialog.newInstance({ _, hourOfDay, _, _ ->
            onToTimeSet(hourOfDay)
        }, currentTo, 0, true).apply { setRange(9, 23) }
        to.isCancelable = false
        to.show(parentFragmentManager, "to_time_picker_dialog_tag")
    }

    private fun onToTimeSet(hourOfDay: Int) {
        viewModel.visitState.dateState().setToHour(hourOfDay)
        binding.hourToField.setText(formatHour(hourOfDay))
        validateHours()
    }

    private fun updateNextButtonState() {
        binding.nextButton.isEnabled = isFormValid()
    }

    /**
     * Returns early if either field does not parse, leaving the error views and the button
     * unchanged. For example, from 10 and to 9 flags both fields; changing to 11 clears them. The
     * button is then recomputed from `hasError()`.
     */
    private fun validateHours() {
        val fromHour = parseHour(binding.hourFromField.text) ?: return
        val toHour = parseHour(binding.hourToField.text) ?: return

        if (toHour <= fromHour) {
            binding.hourFromField.setErrorMessage()
            binding.hourToField.setErrorMessage()
            binding.errorView.visibility = View.VISIBLE
        } else {
            binding.hourFromField.resetErrorState()
            binding.hourToField.resetErrorState()
            binding.errorView.visibility = View.GONE
        }

        updateNextButtonState()
    }
}

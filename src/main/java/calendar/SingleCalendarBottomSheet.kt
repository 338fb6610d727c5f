package calendar

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import app.ui.ext.setOnClick
import java.time.LocalDate
import util.date.DateUtils

/**
 * A bottom sheet for presenting a calendar allowing for single date selection. Use [newInstance()] factory method to obtain an instance.
 *
 */
internal class SingleCalendarBottomSheet : CalendarBottomSheet() {

    private lateinit var dateSelected: LocalDate
    /**
     * Read once, on first access. Missing arguments or a value of another type fall back to a
     * default instance with every field null.
     */
    private val calendarArguments by lazy {
        val parcel = arguments?.run {
            // API 33 has a typed getter; older versions use the deprecated untyped one with a safe
            // cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("single_calendar_arguments_extra", SingleCalendarArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("single_calendar_arguments_extra") as? SingleCalendarArguments
            }
        }
        parcel ?: SingleCalendarArguments()
    }

    /**
     * Not stored in the arguments, so it is null after the fragment is recreated; save then only
     * dismisses.
     */
    private var saveListener: ((date: LocalDate) -> Unit)? = null

    /**
     * Sets a listener invoked with the selected date when the save button is clicked. The date is non nullable (user can't select no date).
     *
     * @param saveListener a lambda with local date as single argument. No return value required.
     */
    fun setSaveListener(saveListener: (date: LocalDate) -> Unit) {
        this.saveListener = saveListener
    }

    companion object {

        /**
         * Allows obtaining instance of [SingleCalendarBottomSheet].
         *
         * @param calendarArguments arguments to configure apperance and behaviour of the calendar
         *
         * @return [SingleCalendarBottomSheet] instance.
         */
        @Suppress("unused")
        fun newInstance(calendarArguments: SingleCalendarArguments): SingleCalendarBottomSheet {
            return SingleCalendarBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("single_calendar_arguments_extra", calendarArguments)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The calendar may have no selected date, in which case null is stored.
        outState.putSerializable("selected_date_saved_state_extra", binding.calendar.selectedDate?.date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Precedence: restored state, then initialSelection, then DateUtils.createLocalDate(). The
        // result is never null.
        dateSelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getSerializable("selected_date_saved_state_extra", LocalDate::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getSerializable("selected_date_saved_state_extra") as? LocalDate
        } ?: calendarArguments.initialSelection ?: DateUtils.createLocalDate()

        calendarArguments.headerText.let {
            // A null or blank text hides the view; null is shown as an empty string.
            binding.headerTextView.isVisible = it.isNullOrBlank().not()
            binding.headerTextView.text = it ?: ""
        }
        calendarArguments.descriptionText.let {
            binding.descriptionTextView.isVisible = it.isNullOrBlank().not()
            binding.descriptionTextView.text = it ?: ""
        }

        binding.calendar.setOnDateChangedListener { _, date, _ ->
            dateSelected = date.date
            // Picking any date enables saving.
            binding.saveButton.isEnabled = true
        }
        binding.saveButton.setOnClick(::onSaveClicked)


        with(binding.calendar) {
            calendarArguments.minimumDate?.let {
                // Each bound is committed on its own; a null bound sets no limit on that side.
                state().edit().setMinimumDate(it).commit()
            }
            calendarArguments.maximumDate?.let {
                state().edit().setMaximumDate(it).commit()
            }
            setSelectedDate(dateSelected)
            // Also moves the displayed page to the selected date.
            setCurrentDate(dateSelected)
        }
    }

    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        // dateSelected is always set by now, because this listener is attached after it is
        // assigned.
        saveListener?.invoke(dateSelected)
        dismiss()
    }
}

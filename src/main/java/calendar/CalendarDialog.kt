/*
 * Shows a bottom-sheet calendar and turns one picked day into a run of consecutive dates handed to
 * a listener. CalendarConfig travels in the fragment's arguments and is read lazily once the view
 * is built. The listener is a plain field, not an argument, so a recreated dialog has none until
 * setOnDatesSelected is called again.
 */
package calendar

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import app.ui.ext.setOnClick
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import util.date.DateUtils

/** The range calendar's texts and the range it starts with (a week by default). */
@Parcelize
data class CalendarConfig(
    val title: String,
    val description: String? = null,
    val selectedDates: List<LocalDate>? = null,
    val maxRangeDays: Int = 7,
) : Parcelable

/**
 * A calendar of a range of maxRangeDays days: the day picked is the range's first, today at the
 * earliest. Save hands the range's days over.
 */
internal class CalendarDialog : CalendarBottomSheet() {

    private var listener: ((List<LocalDate>) -> Unit)? = null
    private lateinit var first: LocalDate

    @Suppress("DEPRECATION")
    private val config by lazy { requireArguments().getParcelable<CalendarConfig>(CONFIG)!! }

    fun setOnDatesSelected(listener: (List<LocalDate>) -> Unit) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The range starts from the first preselected date, or from today when the list is null or
        // empty.
        first = config.selectedDates?.firstOrNull() ?: DateUtils.today()
        binding.headerTextView.text = config.title
        binding.descriptionTextView.isVisible = !config.description.isNullOrBlank()
        binding.descriptionTextView.text = config.description.orEmpty()
        binding.calendar.state().edit().setMinimumDate(DateUtils.today()).commit()
        binding.calendar.setSelectedDate(first)
        binding.calendar.setCurrentDate(first)
        binding.calendar.setOnDateChangedListener { _, date, _ ->
            first = date.date
            binding.saveButton.isEnabled = true
        }
        binding.saveButton.setOnClick {
            // Builds maxRangeDays dates counted from first. With the default 7 and a start day D,
            // it hands over D, D+1 up to D+6. A maxRangeDays of 0 or less gives an empty list.
            listener?.invoke((0 until config.maxRangeDays).map { first.plusDays(it.toLong()) })
            dismiss()
        }
    }

    companion object {
        private const val CONFIG = "calendar_config"

        fun newInstance(config: CalendarConfig) = CalendarDialog().apply {
            arguments = Bundle().apply { putParcelable(CONFIG, config) }
        }
    }
}

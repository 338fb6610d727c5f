package calendar

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Configuration of the [SingleCalendarBottomSheet].
 *
 * @see [SingleCalendarBottomSheet.newInstance]
 *
 * @param headerText text of the header above the calendar; the header is hidden when null or blank
 * @param descriptionText text of the description above the calendar; the description is hidden when null or blank
 * @param initialSelection initially marked date in a calendar
 * @param minimumDate minimum date that will be used for filter. Usually used to disable selection of any date before that.
 * @param maximumDate maximum date that will be used for filter. Usually used to disable selection of any date after that.
 */
@Parcelize
data class SingleCalendarArguments(
        val headerText: String? = null,
        val descriptionText: String? = null,
        val initialSelection: LocalDate? = null,
        val minimumDate: LocalDate? = null,
        val maximumDate: LocalDate? = null,
) : Parcelable

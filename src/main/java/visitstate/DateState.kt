package visitstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A visit without a slot (a request to the consultant): the soonest term or a custom period. */
enum class DatePeriod { FASTEST, CUSTOM }

/** What matters more to the patient of a requested visit: the time or the facility. */
enum class ConsultationPreference { TIME, FACILITY }

/** The visit date screen's choices: period, hours, week days (1..7) and preference. */
@Parcelize
class DateState(
    private var period: DatePeriod? = null,
    private var fromHour: Int? = null,
    private var toHour: Int? = null,
    private var weekDays: List<Int>? = null,
    private var preference: ConsultationPreference? = null,
) : Parcelable {
    fun period() = period
    fun setPeriod(value: DatePeriod) { period = value }
    fun fromHour() = fromHour
    fun setFromHour(value: Int) { fromHour = value }
    fun toHour() = toHour
    fun setToHour(value: Int) { toHour = value }
    fun weekDays() = weekDays
    fun setWeekDays(value: List<Int>?) { weekDays = value }
    fun preference() = preference
    fun setPreference(value: ConsultationPreference) { preference = value }
}

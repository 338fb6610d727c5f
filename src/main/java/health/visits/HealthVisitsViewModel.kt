/*
 * Drives a health visits screen with two LiveData streams. loadVisits collects visits on a
 * background coroutine and posts Loading, a list view or an empty-range view into visitsState. The
 * calendar methods turn user actions into CalendarAction values in calendarActionState. Adding a
 * visit takes two steps: onAddToCalendarClicked validates the date and queries calendars, emitting
 * an error, a confirmation or a chooser, and then addVisitToCalendar receives the chosen calendar.
 * LiveData replays its last value to new observers, so an action stays pending until
 * clearCalendarAction sets it to null.
 */
package health.visits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import calendar2.CalendarEvent
import calendar2.CalendarInfo
import calendar2.CalendarRepository
import health2.HealthVisitWithCalendarInfo
import health3.HealthVisitsRepository
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils
import java.time.format.DateTimeFormatter
import java.util.Calendar

class HealthVisitsViewModel(
        private val healthVisitsInteractor: HealthVisitsRepository,
        private val calendarInteractor: CalendarRepository,
        dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {
    /**
     * Loading is set directly on the caller's thread, while list results arrive through postValue
     * from the background collection.
     */
    private val visitsState = MutableLiveData<VisitsViewState>()
    /**
     * Holds a single pending action, so a newer action replaces one that has not been handled yet.
     */
    private var calendarActionState = MutableLiveData<CalendarAction?>()

    sealed class VisitsViewState {
        data object Loading : VisitsViewState()
        data class VisitsView(val visits: List<HealthVisitWithCalendarInfo>) : VisitsViewState()
        data class EmptyVisitsListView(val startDate: String?, val endDate: String?) :
            VisitsViewState()
    }

    sealed class CalendarAction {
        data class ChooseCalendar(
                val healthVisit: HealthVisitWithCalendarInfo,
                val calendars: List<CalendarInfo>
        ) : CalendarAction()

        data class DoUWantAdd(
                val healthVisit: HealthVisitWithCalendarInfo,
                val calendar: CalendarInfo
        ) : CalendarAction()

        data object AddToCalendarSuccess : CalendarAction()

        data object AddToCalendarError : CalendarAction()

        data object CancelCalendarSuccess : CalendarAction()

        data object CancelCalendarError : CalendarAction()
    }

    /**
     * Starts the repository's cancel request for the visit and wraps it with the base class's
     * liveDataWithTimeout; the emitted values are untyped.
     */
    fun observeVisit(healthVisit: HealthVisitWithCalendarInfo): LiveData<Any> {
        return healthVisitsInteractor.cancelVisit(healthVisit.visit).liveDataWithTimeout()
    }

    fun onAddToCalendarClicked(healthVisit: HealthVisitWithCalendarInfo) {
        // A null date is checked as an empty string, so a missing date also ends in
        // AddToCalendarError before any calendar is queried.
        if (!DateUtils.isParsableIsoDate(healthVisit.visit.visitDateTime ?: "")) {
            calendarActionState.value = CalendarAction.AddToCalendarError
            return
        }
        // The calendar query runs synchronously on the calling thread.
        val calendars = getCalendars()
        when {
            calendars.isEmpty() -> {
                calendarActionState.value = CalendarAction.AddToCalendarError
            }
            // A single calendar skips the chooser and only asks for confirmation; two or more
            // calendars produce ChooseCalendar with the whole list.
            calendars.size == 1 -> {
                calendarActionState.value = CalendarAction.DoUWantAdd(healthVisit, calendars.first())
            }
            else -> {
                calendarActionState.value = CalendarAction.ChooseCalendar(healthVisit, calendars)
            }
        }
    }

    fun addVisitToCalendar(visit: HealthVisitWithCalendarInfo, userCalendar: CalendarInfo) {
        // The event is linked to the visit through mobileVisitId, so without it nothing is
        // inserted.
        if (visit.visit.mobileVisitId == null) {
            calendarActionState.value = CalendarAction.AddToCalendarError
            return
        }
        val description = visit.visit.description
        val location = buildFacilityAddress(visit)
        // Starts at the current time, so a null visitDateTime creates an event that starts now.
        val date = Calendar.getInstance()
        if (visit.visit.visitDateTime != null) {
            val parsedDate = DateUtils.parseIsoDate(
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                    visit.visit.visitDateTime!!
            )
            val parsedCalendar = Calendar.getInstance().apply { time = parsedDate }
            // Copies year through minute in the device's default time zone, so seconds and
            // milliseconds keep the current clock's values. For example, 10:00+02:00 on a
            // UTC+01:00 device becomes 09:00 local time.
            date.set(
                    parsedCalendar.get(Calendar.YEAR),
                    parsedCalendar.get(Calendar.MONTH),
                    parsedCalendar.get(Calendar.DAY_OF_MONTH),
                    parsedCalendar.get(Calendar.HOUR_OF_DAY),
                    parsedCalendar.get(Calendar.MINUTE)
            )
        }
        val healthVisitEvent =
                CalendarEvent(
                        title = description,
                        startDate = date.timeInMillis,
                        location = location
                )
        // No result is checked here, so AddToCalendarSuccess follows whenever insertEvent returns
        // without throwing.
        calendarInteractor.insertEvent(
                calendarEvent = healthVisitEvent,
                calendarId = userCalendar.id,
                mobileVisitId = visit.visit.mobileVisitId!!
        )
        calendarActionState.value = CalendarAction.AddToCalendarSuccess
    }

    fun removeFromCalendar(healthVisit: HealthVisitWithCalendarInfo) {
        launchBackground {
            // Runs on the background dispatcher, which is why the result is delivered with
            // postValue rather than value.
            val success = calendarInteractor.deleteEvent(healthVisit)
            if (success) calendarActionState.postValue(CalendarAction.CancelCalendarSuccess)
            else {
                calendarActionState.postValue(CalendarAction.CancelCalendarError)
            }
        }
    }

    fun clearCalendarAction() {
        calendarActionState.value = null
    }

    fun getCalendarActionState(): LiveData<CalendarAction?> = calendarActionState

    /**
     * Exposed as MutableLiveData, so outside callers can also write to it; loadVisits posts
     * through this getter.
     */
    fun getVisitsState(): MutableLiveData<VisitsViewState> = visitsState

    fun loadVisits(healthSettings: HealthSettingsResponse, isRefresh: Boolean) {
        // On a refresh the current list stays visible instead of being replaced by Loading.
        if (!isRefresh) visitsState.value = VisitsViewState.Loading
        launchBackground {
            // Each emitted result replaces the state. An empty list keeps the range's start and
            // end dates for the empty view.
            healthVisitsInteractor.getVisits(healthSettings).collectWithErrors { value ->
                val visits = value
                if (visits.visits.isEmpty())
                    getVisitsState().postValue(
                            VisitsViewState.EmptyVisitsListView(
                                    visits.startDate,
                                    visits.endDate
                            )
                    )
                else getVisitsState().postValue(VisitsViewState.VisitsView(visits.visits))
            }
        }
    }

    private fun getCalendars() = calendarInteractor.queryCalendars()

    // Joins the non-blank facility address parts; a comma separates the name/street part from the zip code and city.
    private fun buildFacilityAddress(visit: HealthVisitWithCalendarInfo): String {
        // For example, name Clinic, street Main, house 5, zip 12345 and city Town give "Clinic,
        // Main 5, 12345 Town". A name and city alone give "Clinic, Town", because the name already
        // ends with a comma. A city alone gives " Town" with a leading space.
        var visitAddress = ""
        with(visit.visit) {
            if (!medicalFacilityName.isNullOrBlank()) visitAddress += "$medicalFacilityName,"
            if (!medicalFacilityStreet.isNullOrBlank()) visitAddress += " $medicalFacilityStreet"
            if (!medicalFacilityHouseNumber.isNullOrBlank())
                    visitAddress += " $medicalFacilityHouseNumber"
            if (!medicalFacilityFlatNumber.isNullOrBlank())
                    visitAddress += " $medicalFacilityFlatNumber"
            if (visitAddress.isNotEmpty() && !visitAddress.endsWith(",") &&
                       (!medicalFacilityZipCode.isNullOrBlank() ||
                               !visit.visit.medicalFacilityCity.isNullOrBlank()))
                    visitAddress += ","
            if (!medicalFacilityZipCode.isNullOrBlank())
                    visitAddress += " $medicalFacilityZipCode"
            if (!medicalFacilityCity.isNullOrBlank()) visitAddress += " $medicalFacilityCity"
        }
        return visitAddress
    }
}

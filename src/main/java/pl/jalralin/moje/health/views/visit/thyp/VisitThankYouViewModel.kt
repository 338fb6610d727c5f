/*
 * Wraps health API calls as LiveData through asLiveDataWithErrors, and errors() exposes the base
 * class's stateData. Calendar steps are reported on a shared flow that the screen collects. After
 * the permission is granted, onCalendarPermissionGranted emits a result based on how many
 * calendars exist. Once a calendar is chosen, addVisitToCalendar inserts the event and emits
 * success or failure.
 */
package pl.jalralin.moje.health.views.visit.thyp

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import calendar2.CalendarEvent
import calendar2.CalendarInfo
import calendar2.CalendarRepository
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.HealthMedicalVisitPreparationResponse
import pl.jalralin.moje.network.model.health.HealthVisitResponse
import visit.VisitState

/**
 * The booked visit's details and preparation, and its entry in a device calendar: with one
 * calendar the user only confirms, with several the user picks one first.
 */
class VisitThankYouViewModel(
    private val healthApi: HealthApi,
    private val calendarRepository: CalendarRepository,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    sealed class CalendarResult {
        data class CalendarSingleSelection(val calendar: CalendarInfo) : CalendarResult()
        data class CalendarMultipleSelection(val calendars: List<CalendarInfo>) : CalendarResult()
        data object CalendarAddSuccess : CalendarResult()
        data object CalendarAddFailure : CalendarResult()
    }

    /**
     * There is no replay, so a result emitted while nothing is collecting is dropped. The screen
     * must therefore collect before calling the calendar methods. The one extra buffer slot lets
     * tryEmit succeed without suspending when a collector is slow.
     */
    private val calendarResults = MutableSharedFlow<CalendarResult>(extraBufferCapacity = 1)

    fun calendarResults(): SharedFlow<CalendarResult> = calendarResults

    fun errors(): LiveData<Exception> = stateData

    fun getVisitDetails(visitId: String, contract: String?): LiveData<HealthVisitResponse> =
        healthApi.getVisitDetails(visitId, contract).asLiveDataWithErrors()

    /**
     * Only the first chosen service's code is sent; with no services, or a null list, the code is
     * null.
     */
    fun getPreparation(state: VisitState): LiveData<HealthMedicalVisitPreparationResponse> =
        healthApi.getVisitPreparation(state.services?.firstOrNull()?.service?.serviceCode).asLiveDataWithErrors()

    fun onCalendarPermissionGranted() {
        val calendars = calendarRepository.queryCalendars()
        calendarResults.tryEmit(
            when (calendars.size) {
                0 -> CalendarResult.CalendarAddFailure
                1 -> CalendarResult.CalendarSingleSelection(calendars.first())
                else -> CalendarResult.CalendarMultipleSelection(calendars)
            }
        )
    }

    /** A visit with no id or no date can't be entered. */
    fun addVisitToCalendar(visitId: String?, serviceName: String, visitDate: Date?, facility: HealthFacility, calendar: CalendarInfo) {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared before the
        // insert finishes.
        viewModelScope.launch {
            if (visitId == null || visitDate == null) {
                calendarResults.emit(CalendarResult.CalendarAddFailure)
                return@launch
            }
            // startDate is in epoch milliseconds taken from Date.time. The location joins the
            // facility name and address with a comma, and a null name leaves the first part empty.
            calendarRepository.insertEvent(
                CalendarEvent(title = serviceName, startDate = visitDate.time, location = "${facility.name.orEmpty()}, ${facility.formattedAddress}"),
                calendar.id,
                visitId,
            )
            calendarResults.emit(CalendarResult.CalendarAddSuccess)
        }
    }
}

package interactors

import app.api.HealthApi
import calendar.CalendarItem
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import pl.jalralin.moje.health.models.HealthTimeslotRequest
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthTimeslotResponse
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import visitfilter.FacilityTimeslots
import weektimeslots.WeekTimeslot

/**
 * The facilities' slots: loads a facility's week (one request at a time for each facility and
 * week) and filters its days by the list's filters (parts of the day, doctors).
 */
class VisitFacilityInteractor(private val healthApi: HealthApi) {

    /** The facility list's filters, as its view model last set them. */
    @Volatile
    var filter = FacilityTimeslots()

    private val running = ConcurrentHashMap.newKeySet<String>()

    fun hasRunningRequest(code: String?, dateFrom: String, dateTo: String) = key(code, dateFrom, dateTo) in running

    fun loadTimeslots(request: HealthTimeslotRequest, code: String, dateFrom: String, dateTo: String): Flow<WeekTimeslot> = flow {
        val key = key(code, dateFrom, dateTo)
        running.add(key)
        try {
            emit(week(healthApi.getTimeslots(request).single(), dateFrom, dateTo))
        } finally {
            running.remove(key)
        }
    }

    /**
     * The week's days with the slots that pass: not reserved, not of an excluded doctor
     * (categories), within a chosen part of the day and of a chosen doctor.
     */
    fun filterReservedTiemslots(timeslots: WeekTimeslot, reservedTimeslots: List<String>, categories: List<String>): List<CalendarItem> =
        timeslots.timeslots.map { day ->
            CalendarItem(day.date, day.slots.filter { slot ->
                slot.visitId !in reservedTimeslots && slot.doctor !in categories && passes(slot)
            })
        }

    fun getDoctorNamesFromFacilityTimeslots(doctors: List<DoctorItem>): List<DoctorItem> = doctors.distinctBy { it.name }

    private fun passes(slot: VisitDaySlotItem) =
        (filter.hourRanges.isEmpty() || filter.hourRanges.any { it.contains(slot.visitTime) }) &&
            (filter.doctors.isEmpty() || slot.doctor in filter.doctors)

    /** Every day of the week, those the answer has no slots for left empty. */
    private fun week(response: HealthTimeslotResponse, dateFrom: String, dateTo: String): WeekTimeslot {
        val slots = response.visitDayDTOList.orEmpty().associate { day ->
            day.date to day.slots.orEmpty().flatMap { it.visits.orEmpty() }
        }
        val days = generateSequence(LocalDate.parse(dateFrom)) { it.plusDays(1) }
            .takeWhile { !it.isAfter(LocalDate.parse(dateTo)) }
            .map { WeekTimeslot.DayTimeslot(it.toString(), slots[it.toString()].orEmpty()) }
            .toList()
        val doctors = slots.values.flatten().filter { it.doctor != null }
            .map { DoctorItem(it.doctor!!, it.englishLanguage == true, it.price) }.distinctBy { it.name }
        return WeekTimeslot(dateFrom, dateTo, days, doctors)
    }

    private fun key(code: String?, dateFrom: String, dateTo: String) = "$code/$dateFrom/$dateTo"
}

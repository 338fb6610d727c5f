package visitfacility

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import facilityitems.ConsultantItem
import facilityitems.DiagnosticItem
import facilityitems.FacilityItem
import interactors.VisitFacilityInteractor
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import list.ListItem
import pl.jalralin.moje.R
import pl.jalralin.moje.health.models.HealthTimeslotRequest
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import timeslots.DoctorFilterUpdate
import visit.VisitState
import visitfilter.FacilityTimeslots
import weektimeslots.WeekTimeslot

/**
 * The facility list's slots (each facility's weeks loaded so far) and its filters, shared by the
 * list and its filter sheets.
 */
class VisitFacilityViewModel(
    private val interactor: VisitFacilityInteractor,
    private val context: Context,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val filterState = MutableLiveData(FacilityTimeslots())

    val doctorFilterUpdates = MutableLiveData<DoctorFilterUpdate>()

    private val weeks = mutableMapOf<String, List<WeekTimeslot>>()

    /** A new list: no week loaded, no filter. */
    fun clearInitialState() {
        weeks.clear()
        resetFilters()
    }

    fun resetFilters() = setFilter(FacilityTimeslots())

    fun setFilter(filter: FacilityTimeslots) {
        interactor.filter = filter
        filterState.value = filter
    }

    /** The doctors of the weeks loaded so far, for the doctor filter. */
    fun doctors(): List<String> = weeks.values.flatten().flatMap { it.doctors }.map { it.name }.distinct().sorted()

    /** Loads a facility's week; a failure leaves the week with no days, which its row shows as an error to retry. */
    fun loadTimeslots(state: VisitState, facility: HealthFacility, settings: HealthSettingsResponse, dateFrom: String, dateTo: String) {
        val code = facility.code ?: return
        val request = HealthTimeslotRequest.create(state, facility, settings, dateFrom, dateTo)
        viewModelScope.launch {
            interactor.loadTimeslots(request, code, dateFrom, dateTo)
                .catch { emit(WeekTimeslot(dateFrom, dateTo, emptyList(), emptyList())) }
                .collect { week ->
                    weeks[code] = weeks[code].orEmpty().filterNot { it.dateFrom == dateFrom && it.dateTo == dateTo } + week
                    doctorFilterUpdates.value = DoctorFilterUpdate(listOf(DoctorFilterUpdate.Group(code, weeks[code]!!)))
                }
        }
    }

    /**
     * The rows the filters leave (shown rows keep their loaded weeks): facilities chosen in the
     * facility filter, and of those whose slots are loaded, the ones with a slot that passes the
     * other filters. When no facility is left, a line says so.
     */
    fun filterItems(items: List<ListItem>, filter: FacilityTimeslots, shown: List<ListItem>): LiveData<List<ListItem>> {
        val result = items.map { item -> shown.firstOrNull { it.areItemsTheSame(item) } ?: item }.filter { item ->
            val facility = facilityOf(item) ?: return@filter true
            (filter.facilities.isEmpty() || facility.code in filter.facilities) &&
                (item !is FacilityItem || filter.hourRanges.isEmpty() && filter.doctors.isEmpty() || hasSlots(item))
        }
        val empty = items.any { facilityOf(it) != null } && result.none { facilityOf(it) != null }
        return MutableLiveData(if (empty) listOf(AdditionalInfoListItem(context.getString(R.string.health_visit_filter_no_facilities))) + result else result)
    }

    private fun hasSlots(item: FacilityItem) = item.timeslots.isEmpty() ||
        item.timeslots.any { week -> interactor.filterReservedTiemslots(week, emptyList(), item.excludedDoctors).any { it.slots.isNotEmpty() } }

    private fun facilityOf(item: ListItem): HealthFacility? = when (item) {
        is FacilityItem -> item.facility
        is ConsultantItem -> item.facility
        is DiagnosticItem -> item.facility
        else -> null
    }
}

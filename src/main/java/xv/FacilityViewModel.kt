/*
 * Turns the telemedicine redirect interactor's results into screen states. Each of the two fetch
 * methods asks the interactor for a flow of RedirectResult. The shared toStates extension then
 * maps every emitted result to one TelemedicineFlow.State, handed out as LiveData. A ChooseService
 * state carries the same ServiceSelectionResult type that fetchFacilitiesForServices takes back.
 */
package xv

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import cv.TelemedicineFlow
import dv.ServiceSelectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.health.interactors.HealthTelemedicineRedirectInteractor
import pl.jalralin.moje.health.interactors.HealthTelemedicineRedirectInteractor.RedirectResult
import visit.SelectedService
import visit.VisitState

/** The telemedicine redirect: the teleconsultation service's contracts and facilities, for the visit's patient and place. */
class FacilityViewModel(
    private val interactor: HealthTelemedicineRedirectInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Starts from a service code, and passes isBuyProcess and the visit state on to the interactor
     * unchanged.
     */
    fun fetchFacilities(serviceCode: String, isBuyProcess: Boolean, request: VisitState): LiveData<TelemedicineFlow.State> =
        interactor.observeRedirect(serviceCode, isBuyProcess, request).toStates()

    /**
     * Goes through the interactor's contract path with data.model and the services the user chose.
     */
    fun fetchFacilitiesForServices(data: ServiceSelectionResult, services: List<SelectedService>, request: VisitState): LiveData<TelemedicineFlow.State> =
        interactor.observeFromContracts(request, data.model, services).toStates()

    /**
     * Success and Error pass their payloads on, and PackagesAvailable wraps the contracts in a
     * ServiceSelectionResult for the service choice.
     */
    private fun Flow<RedirectResult>.toStates() = map { result ->
        when (result) {
            is RedirectResult.Success -> TelemedicineFlow.State.Loaded(result.facilitiesResponse)
            is RedirectResult.PackagesAvailable -> TelemedicineFlow.State.ChooseService(ServiceSelectionResult(result.medicalContractsResponse))
            // A reservation limit is shown as a doubled visit.
            RedirectResult.ReservationLimit -> TelemedicineFlow.State.DoubledVisit
            RedirectResult.NoPermissionsForVisit -> TelemedicineFlow.State.NoPermissions
            is RedirectResult.Error -> TelemedicineFlow.State.Error(result.error)
        }
    }.asLiveData()
}

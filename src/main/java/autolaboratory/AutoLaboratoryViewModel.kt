/*
 * Turns the interactor's laboratory referral flows into LiveData of screen states. The first load
 * starts from the referral, the health settings and the current visit state. When packages are
 * offered, the screen calls loadLaboratoryServices with the returned request and the services the
 * patient picked. Both loads share one mapping from results to states.
 */
package autolaboratory

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import laboratory.AutoLaboratory.AutoLaboratoryState
import laboratory.AutoLaboratory.LaboratoryRequest
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.MedicalReferralJs
import pl.jalralin.moje.health.interactors.HealthLaboratoryAutoInteractor
import pl.jalralin.moje.health.interactors.HealthLaboratoryAutoInteractor.LaboratoryAutoResult
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import visit.SelectedService
import visit.VisitState

/** Fills the visit's state from a portal's laboratory referral (its patient, services and referring doctor). */
class AutoLaboratoryViewModel(
    private val interactor: HealthLaboratoryAutoInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Each call returns a new LiveData built over a new flow from the interactor, so separate
     * loads do not share results.
     */
    fun loadAutoLaboratory(referral: MedicalReferralJs, settings: HealthSettingsResponse, state: VisitState): LiveData<AutoLaboratoryState> =
        interactor.createLaboratoryAutoFlow(referral, settings, state).toStates()

    /** Goes on with the services the patient picked (with a package's contracts or without). */
    fun loadLaboratoryServices(request: LaboratoryRequest, services: List<SelectedService>, state: VisitState, referral: MedicalReferralJs): LiveData<AutoLaboratoryState> =
        interactor.createFlowFromState(request.state, services, state, referral).toStates()

    /**
     * Success and Error reach the screen without any data. PackagesAvailable wraps the
     * interactor's process state in a LaboratoryRequest, which comes back through
     * loadLaboratoryServices as request.state, so the interactor continues from that state.
     */
    private fun Flow<LaboratoryAutoResult>.toStates() = map { result ->
        when (result) {
            LaboratoryAutoResult.Success -> AutoLaboratoryState.Success
            is LaboratoryAutoResult.PackagesAvailable -> AutoLaboratoryState.ServicesFound(LaboratoryRequest(result.laboratoryAutoProcessState))
            is LaboratoryAutoResult.Error -> AutoLaboratoryState.Failure
        }
    }.asLiveData()
}

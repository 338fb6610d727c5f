/*
 * Backs the service choice: loadSuggestions fetches the services for a type, and loadSelection
 * fetches the patient's contracts for the chosen services. Both turn interactor flows into
 * LiveData through BaseViewModel helpers, and errors exposes that base class's stateData.
 */
package fw

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import dv.ServiceSelectionResult
import kotlinx.coroutines.flow.map
import medicalservice.MedicalServiceInteractor
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.health.HealthMedicalServicesResponse
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.network.model.health.MedicalServiceType

/** The services to choose from, and the patient's contracts for those chosen. */
class ServiceViewModel(
    private val interactor: MedicalServiceInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val errors: LiveData<Exception> get() = stateData

    /**
     * Each call builds a new LiveData, so callers should observe the one they got rather than call
     * again.
     */
    fun loadSuggestions(type: MedicalServiceType?, isBuyProcess: Boolean): LiveData<SimpleState<HealthMedicalServicesResponse>> =
        interactor.getMedicalServices(type, isBuyProcess).liveDataWithErrorHandling()

    /**
     * Each contracts value the interactor emits is wrapped in a ServiceSelectionResult before it
     * reaches LiveData.
     */
    fun loadSelection(cengurId: String, services: List<MedicalService>): LiveData<ServiceSelectionResult> =
        interactor.fetchContractsForPatient(cengurId, services).map { ServiceSelectionResult(it) }.asLiveDataWithErrors()
}

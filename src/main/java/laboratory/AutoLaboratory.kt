package laboratory

import dv.ServiceSelectionResult
import pl.jalralin.moje.health.interactors.HealthLaboratoryAutoInteractor.LaboratoryAutoProcessState

/** The laboratory visit read from a portal's referral. */
object AutoLaboratory {

    /** The referral's patient, specialization and contracts, when the patient's packages cover its services. */
    class LaboratoryRequest(val state: LaboratoryAutoProcessState) {
        val services: ServiceSelectionResult get() = ServiceSelectionResult(state.postMedicalContractsResponse)
    }

    sealed class AutoLaboratoryState {
        object Success : AutoLaboratoryState()
        object Failure : AutoLaboratoryState()

        /** The patient picks how the services are paid for first. */
        data class ServicesFound(val request: LaboratoryRequest) : AutoLaboratoryState()
    }
}

package cv

import dv.ServiceSelectionResult
import pl.jalralin.moje.network.model.health.HealthFindFacilitiesResponse

/** The telemedicine redirect's outcome. */
object TelemedicineFlow {
    sealed class State {
        /** The teleconsultation's facilities. */
        data class Loaded(val response: HealthFindFacilitiesResponse) : State()

        /** The patient's packages cover it: the patient picks how to pay first. */
        data class ChooseService(val data: ServiceSelectionResult) : State()

        object DoubledVisit : State()

        object NoPermissions : State()

        data class Error(val error: Throwable) : State()
    }
}

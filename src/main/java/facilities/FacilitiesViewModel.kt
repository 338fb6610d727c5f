/*
 * Chooses one of two HealthApi searches by state.isDiagnostic and builds the request from the
 * saved visit state. It then wraps the call with BaseViewModel's liveDataWithErrorHandling, so the
 * screen observes a SimpleState of the response.
 */
package facilities

import androidx.lifecycle.LiveData
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.health.models.HealthFindFacilitiesLaboratoryRequest
import pl.jalralin.moje.health.models.HealthFindFacilitiesVisitRequest
import pl.jalralin.moje.network.model.health.HealthFindFacilitiesResponse
import visit.VisitState

/** Finds the facilities that offer the visit's services in its place: laboratories for a diagnostic visit. */
class FacilitiesViewModel(
    private val healthApi: HealthApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    fun findFacilities(state: VisitState): LiveData<SimpleState<HealthFindFacilitiesResponse>> =
        if (state.isDiagnostic) {
            // Diagnostic visits use the laboratory request, built from the same state as the visit
            // request.
            healthApi.findLaboratoryFacilities(HealthFindFacilitiesLaboratoryRequest.fromSavedState(state))
        } else {
            healthApi.findFacilities(HealthFindFacilitiesVisitRequest.fromSavedState(state))
        }.liveDataWithErrorHandling()
}

package app.viewmodel2

import pl.jalralin.moje.network.model.health.HealthMedicalPackageResponse

/** The medical packages' screen state: loading, then the packages the backend offers. */
sealed class BookingState {
    data object PacketsLoading : BookingState()
    data class PacketsLoaded(val response: HealthMedicalPackageResponse) : BookingState()
}

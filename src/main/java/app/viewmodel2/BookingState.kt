package app.viewmodel2

import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.network.model.health.HealthMedicalPackageResponse

/**
 * The medical packages' screen state: loading, then the packages the backend offers (response), or
 * the health settings' links (packets) for the visit screen.
 */
sealed class BookingState {
    data object PacketsLoading : BookingState()
    data class PacketsLoaded(
        val response: HealthMedicalPackageResponse = HealthMedicalPackageResponse(),
        val packets: List<AppLinkItem> = emptyList(),
    ) : BookingState()
}

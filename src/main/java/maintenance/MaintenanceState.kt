package maintenance

import pl.jalralin.moje.playServices.remoteConfig.model.ServiceUnavailableData

/** Whether the backend is in its maintenance window, read from Remote Config. */
sealed class MaintenanceState {
    object Available : MaintenanceState()
    class Unavailable(val info: ServiceUnavailableData) : MaintenanceState()
}

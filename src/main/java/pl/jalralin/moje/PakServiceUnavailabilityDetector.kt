/*
 * Reduces the remote-config state of the PAK_SERVICE entry to two outcomes. The service counts as
 * unavailable only when the provider reports ServiceUnavailableState and that state says it is in
 * maintenance; every other state is treated as available. checkAvailability reads the state
 * through getServiceState and runs exactly one of its two callbacks.
 */
package pl.jalralin.moje

import androidx.lifecycle.LifecycleObserver
import logging.AppLogger
import pl.jalralin.moje.models.RemoteConfigServiceState
import pl.jalralin.moje.models.RemoteConfigServiceState.ServiceAvailableState
import pl.jalralin.moje.models.RemoteConfigServiceState.ServiceUnavailableState
import pl.jalralin.moje.models.RemoteService
import remoteconfig.RemoteConfigProvider

class PakServiceUnavailabilityDetector(private val remoteConfigProvider: RemoteConfigProvider) : LifecycleObserver {

    fun getServiceState(): RemoteConfigServiceState =
        remoteConfigProvider.getState(RemoteService.PAK_SERVICE).let {
            // Only the unavailable-and-maintenance case is logged and returned as is.
            if (it !is ServiceUnavailableState || it.isMaintenanceState().not()) ServiceAvailableState
            else it.apply { AppLogger.log("Remote Config availability status: $it") }
        }

    fun checkAvailability(
        isAvailable: () -> Unit,
        isUnavailable: (RemoteConfigServiceState) -> Unit
    ) {
        when (val serviceState = getServiceState()) {
            is ServiceAvailableState -> isAvailable()
            is ServiceUnavailableState -> isUnavailable(serviceState)
        }
    }

}

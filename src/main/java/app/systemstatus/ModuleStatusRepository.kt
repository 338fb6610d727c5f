/*
 * Turns each system status response from the main API into a map from every requested module type
 * to its status. Each new response replaces any mapping still in progress. If the upstream flow
 * fails, it emits one last map in which every module gets the default status built from no
 * details.
 */
package app.systemstatus

import app.api.MainApi
import app.module.ModuleType
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.network.model.settings.systemstatus.SystemStatusResponse

class ModuleStatusRepository(
    private val apiRepository: MainApi
) {

    private fun findStatus(type: ModuleType, response: SystemStatusResponse?): SystemStatus {
        // A null response, or a module absent from it, gives null details, which SystemStatus
        // treats as available.
        val details = response?.systemModuleStatuses?.find { it.type == type }
        return SystemStatus(details)
    }

    fun observeStatuses(systems: List<ModuleType>): Flow<Map<ModuleType, SystemStatus>> {
        return apiRepository.getSystemStatus()
            .transformLatest { response ->
                emitAll(flowOf(
                    systems.associateWith { findStatus(it, response) }
                ))
            }.catchAndLogWith {
                // On failure every module falls back to the status built without details
                emit(
                    systems.associateWith { findStatus(it, null) }
                )
            }
    }

}

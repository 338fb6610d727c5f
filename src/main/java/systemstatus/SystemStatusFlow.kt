/*
 * Watches the health module's status and turns it into a stream of screen states. When the module
 * is available, each settings emission yields a Success that carries the status's issues message.
 * Otherwise a SystemUnavailableException is thrown, and the catch handler turns it into
 * SystemUnavailable; any other failure becomes Error.
 */
package systemstatus

import app.module.ModuleType
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.util3.catchAndLogWith
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class SystemStatusFlow(
    private val getSystemStatusUseCase: ModuleStatusRepository,
) {

    fun observeSystemStatus(
        settingsFlow: Flow<HealthSettingsResponse>
    ): Flow<SystemStatus> {
        // Only the health module is requested, and flatMapLatest cancels the previous inner
        // settings subscription each time a new statuses map arrives.
        return getSystemStatusUseCase.observeStatuses(listOf(moduleId()))
            .flatMapLatest { statusesMap ->
                val status = statusesMap[moduleId()]
                // A missing map entry gives a null status, and the == true check treats it the
                // same as an unavailable module.
                if (status?.isAvailable == true) {
                    settingsFlow.flatMapLatest { settings -> flowOf(settings to status.possibleIssuesMessage) }
                } else {
                    // Throwing here sends the unavailable case to the catch handler below with the
                    // end date, which may be null.
                    throw SystemUnavailableException(status?.unavailabilityEndDate)
                }
            }
            .flatMapLatest { flowOf<SystemStatus>(SystemStatus.Success(it.second)) }
            // Failures become SystemUnavailable or Error states
            .catchAndLogWith {
                when (it) {
                    is SystemUnavailableException -> emit(SystemStatus.SystemUnavailable(it.unavailableUntil))
                    else -> emit(SystemStatus.Error(it.asException()))
                }
            }
    }

    /** The module whose status the health tab watches. */
    private fun moduleId() = ModuleType.HEALTH

    /**
     * Success holds the optional issues message, SystemUnavailable the optional end date, and
     * Error the thrown failure.
     */
    sealed class SystemStatus {

        data class Success(
            val possibleIssuesMessage: String?,
        ) : SystemStatus()

        data class SystemUnavailable(
            val unavailabilityEndDate: LocalDateTime?
        ) : SystemStatus()

        data class Error(
            val error: Throwable,
        ) : SystemStatus()
    }
}

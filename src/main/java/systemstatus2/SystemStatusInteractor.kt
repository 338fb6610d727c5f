/*
 * Maps the availability of the GENERAL module into a SystemStatusState stream for callers. Each
 * status emission is checked first: a missing or unavailable entry throws, and the catch stage
 * turns that into SystemUnavailable. An available status instead follows settingsFlow and emits
 * Success carrying that status's issues message. Because transformLatest is used, a newer status
 * emission cancels the settings collection started for the previous one.
 */
package systemstatus2

import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.module.ModuleType
import app.util3.catchAndLogWith
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse

class SystemStatusInteractor(
    private val getSystemStatusUseCase: ModuleStatusRepository
) {

    /**
     * The single key both requested from the repository and looked up in the returned map, so the
     * two stay in step.
     */
    private val systemStatusKey = ModuleType.GENERAL

    sealed class SystemStatusState {
        data class Success(val possibleIssuesMessage: String?) : SystemStatusState()
        data class Error(val error: Throwable) : SystemStatusState()
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) :
            SystemStatusState()
    }

    /**
     * No Success is emitted until settingsFlow emits at least once, and one Success follows each
     * settings value while the current status is available.
     */
    fun observeStatus(settingsFlow: Flow<GeneralSettingsResponse>): Flow<SystemStatusState> =
        getSystemStatusUseCase.observeStatuses(listOf(systemStatusKey))
            .transformLatest { statuses ->
                val status = statuses[systemStatusKey]
                when {
                    // An absent key is treated like an unavailable module, so the resulting end
                    // date is null.
                    status == null || !status.isAvailable -> {
                        throw SystemUnavailableException(status?.unavailabilityEndDate)
                    }
                    else -> {
                        // The settings value is paired only to pace emissions; the next stage
                        // discards it and keeps just the message.
                        emitAll(
                            settingsFlow.transformLatest { settings ->
                                emit(
                                    Pair(
                                        settings,
                                        status.possibleIssuesMessage
                                    )
                                )
                            }
                        )
                    }
                }
            }
            .transformLatest<Pair<GeneralSettingsResponse, String?>, SystemStatusState> { (_, systemIssuesMessage) ->
                emit(
                    SystemStatusState.Success(systemIssuesMessage)
                )
            }
            // A missing or unavailable status surfaces as SystemUnavailableException
            .catchAndLogWith { error ->
                when(error) {
                    is SystemUnavailableException -> {
                        emit(
                            SystemStatusState.SystemUnavailable(error.unavailableUntil)
                        )
                    }
                    else -> emit(SystemStatusState.Error(error.asException()))
                }
            }
}

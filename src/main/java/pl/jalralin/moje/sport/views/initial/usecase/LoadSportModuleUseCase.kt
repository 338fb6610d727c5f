/*
 * Turns the sport module's system status and settings into a stream of screen states. A status
 * observer for SPORT gates the settings flow and pairs each settings value with the current issues
 * message. Each pair is checked for the module state and then confirmed by a device module
 * request. Failures travel as exceptions to one final handler that maps each to a
 * LoadSportModuleUseCaseState, using sportDataHolder.isSportModuleActive to choose between
 * statements and onboarding on a 403. Latest-wins operators drop in-flight work when newer status
 * or settings arrive.
 */
package pl.jalralin.moje.sport.views.initial.usecase

import app.api.SportApi
import app.util5.DeviceInfo2
import java.io.IOException
import java.net.HttpURLConnection
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import app.module.ModuleType
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import app.sport.SportStatus
import app.storage.SportModuleStorage
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.util3.catchAndLogWith

class LoadSportModuleUseCase(
    private val sportApiRepository: SportApi,
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val deviceInfoProvider: DeviceInfo2,
    private val sportDataHolder: SportModuleStorage,
) {

    fun loadSportModule(
        settingsFlow: Flow<SportSettingsResponse>,
    ): Flow<LoadSportModuleUseCaseState> {
        // Every new status list restarts collection of settingsFlow, so each settings value is
        // paired with the newest status message.
        val systemStatusFlow = getSystemStatusUseCase
            .observeStatuses(listOf(ModuleType.SPORT))
            .transformLatest { systemStatusList ->
                val systemStatus = systemStatusList[ModuleType.SPORT]
                if (systemStatus != null && systemStatus.isAvailable) {
                    emitAll(settingsFlow.transformLatest {
                        emit(it to systemStatus.possibleIssuesMessage)
                    })
                } else {
                    // A missing SPORT entry also lands here, giving SystemUnavailableState with a
                    // null end date.
                    throw SystemUnavailableException(systemStatus?.unavailabilityEndDate)
                }
            }

        // flatMapLatest cancels a pending device module request when a newer settings and status
        // pair arrives.
        return systemStatusFlow.flatMapLatest<Pair<SportSettingsResponse, String?>, String?> { (sportSettings, systemStatusMessage) ->
            val sportModuleState = sportSettings.sportModuleState
            // Both null and SPORT_NONE map to SportNotAvailableState in the final handler.
            if (sportModuleState == null ||
                sportModuleState == SportStatus.SPORT_NONE
            ) {
                throw SportNotAvailableException()
            }

            if (sportModuleState == SportStatus.SPORT_INACTIVE) {
                throw SportInactiveException()
            }

            // Only the issues message moves on, because the device module response itself is
            // discarded below.
            val possibleIssuesMessage = systemStatusMessage
            sportApiRepository
                .getDeviceModule(
                    device_id = deviceInfoProvider.deviceId,
                    module_type_id = "SPORT",
                )
                .transformLatest {
                    // Any successful device module value, whatever its content, leads to
                    // DashboardState with this message.
                    emit(possibleIssuesMessage)
                }.catchAndLogWith { error ->
                    // A forbidden response for the device module is reported as SportStatementsForbidden
                    when (val httpException = error.asException()) {
                        is ConnectionException -> {
                            // A ConnectionException with code 403 becomes
                            // SportStatementsForbidden, while other codes are rethrown and end as
                            // ErrorState.
                            when (httpException.httpCode) {
                                // Only HTTP 403 becomes SportStatementsForbidden; every other
                                // error is rethrown and ends as LoadSportModuleUseCaseState.ErrorState.
                                HttpURLConnection.HTTP_FORBIDDEN ->
                                    throw SportStatementsForbidden(possibleIssuesMessage)
                                else -> throw error
                            }
                        }
                        else -> throw error
                    }
                }
        }.transformLatest<String?, LoadSportModuleUseCaseState> { possibleIssuesMessage ->
            sportDataHolder.isSportModuleActive = true
            // The flag is set before emitting, so a 403 on a later load that shares this storage
            // gives StatementsState rather than OnboardingState.
            emit(LoadSportModuleUseCaseState.DashboardState(possibleIssuesMessage))
        }.catchAndLogWith { error ->
            when (error) {
                is SystemUnavailableException ->
                    emit(LoadSportModuleUseCaseState.SystemUnavailableState(error.unavailableUntil))

                is SportNotAvailableException ->
                    emit(LoadSportModuleUseCaseState.SportNotAvailableState)

                is SportInactiveException ->
                    emit(LoadSportModuleUseCaseState.SportInactiveState)

                is SportStatementsForbidden -> {
                    // A successful load sets this flag. Until one has happened, a 403 means
                    // onboarding.
                    if (sportDataHolder.isSportModuleActive) {
                        emit(LoadSportModuleUseCaseState.StatementsState(error.possibleIssuesMessage))
                    } else {
                        emit(LoadSportModuleUseCaseState.OnboardingState(error.possibleIssuesMessage))
                    }
                }

                else ->
                    emit(LoadSportModuleUseCaseState.ErrorState(error.asException()))
            }
        }
    }

    /**
     * These exceptions carry state out of the chain, and the final error handler turns each into
     * its matching LoadSportModuleUseCaseState.
     */
    class SportNotAvailableException : IOException()

    /**
     * Thrown for SPORT_INACTIVE and mapped to SportInactiveState.
     */
    class SportInactiveException : IOException()

    /**
     * Carries the issues message past the 403, so both the statements state and the onboarding
     * state can still show it.
     */
    class SportStatementsForbidden(val possibleIssuesMessage: String?) : IOException()

    /**
     * The full set of outcomes the flow can emit, one per branch of the final handler plus the
     * dashboard on success.
     */
    sealed class LoadSportModuleUseCaseState {
        data class ErrorState(val throwable: Throwable) : LoadSportModuleUseCaseState()
        data class OnboardingState(val possibleIssuesMessage: String?) : LoadSportModuleUseCaseState()
        data class StatementsState(val possibleIssuesMessage: String?) : LoadSportModuleUseCaseState()
        data class SystemUnavailableState(val unavailabilityEndDate: LocalDateTime?) : LoadSportModuleUseCaseState()
        data object SportNotAvailableState : LoadSportModuleUseCaseState()
        data object SportInactiveState : LoadSportModuleUseCaseState()
        data class DashboardState(val possibleIssuesMessage: String?) : LoadSportModuleUseCaseState()
    }
}

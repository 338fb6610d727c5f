package pl.jalralin.moje.sport.views.initial.usecase

import app.api.SportApi
import pl.jalralin.moje.network.model.common.DeviceInfo
import java.io.IOException
import java.net.HttpURLConnection
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import modules.SystemModule
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import app.sport.SportStatus
import app.storage.SportModuleStorage
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import util.onErrorReturnWith

class LoadSportModuleUseCase(
    private val sportApiRepository: SportApi,
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val deviceInfoProvider: DeviceInfo,
    private val sportDataHolder: SportModuleStorage,
) {

    fun loadSportModule(
        settingsFlow: Flow<SportSettingsResponse>,
    ): Flow<InitialState> {
        val systemStatusFlow = getSystemStatusUseCase
            .observeStatuses(listOf(SystemModule.SPORT))
            .transformLatest { systemStatusList ->
                val systemStatus = systemStatusList[SystemModule.SPORT]
                if (systemStatus != null && systemStatus.isAvailable()) {
                    // transformLatest means a new status list cancels the running settings
                    // collection, so each settings value is paired with the latest status message.
                    emitAll(settingsFlow.transformLatest {
                        emit(it to systemStatus.possibleIssuesMessage)
                    })
                } else {
                    // A missing SPORT entry also lands here, giving SystemUnavailable with a null
                    // end date.
                    throw SystemUnavailableException(systemStatus?.unavailabilityEndDate)
                }
            }

        return systemStatusFlow.transformLatest { (sportSettings, systemStatusMessage) ->
            val sportModuleState = sportSettings.sportModuleState
            // Null or SPORT_NONE both map to SportNotAvailable.
            if (sportModuleState == null ||
                sportModuleState == SportStatus.SPORT_NONE
            ) {
                throw SportNotAvailableException()
            }

            if (sportModuleState == SportStatus.SPORT_INACTIVE) {
                throw SportInactiveException()
            }

            val possibleIssuesMessage = systemStatusMessage
            sportApiRepository
                .getDeviceModule(
                    uuid = deviceInfoProvider.deviceId,
                    moduleName = "SPORT",
                )
                .transformLatest {
                    // The device module payload is discarded; only the issues message is passed
                    // on, so any successful response leads to Dashboard.
                    emit(possibleIssuesMessage)
                }.onErrorReturnWith { error ->
                    // A forbidden response for the device module is reported as SportStatementsForbidden
                    when (val httpException = error.asException()) {
                        is ConnectionException -> {
                            when (httpException.httpCode) {
                                // Only HTTP 403 becomes SportStatementsForbidden; every other
                                // error is rethrown and ends as InitialState.Error.
                                HttpURLConnection.HTTP_FORBIDDEN ->
                                    throw SportStatementsForbidden(possibleIssuesMessage)
                                else -> throw error
                            }
                        }
                        else -> throw error
                    }
                }
        }.transformLatest { possibleIssuesMessage ->
            sportDataHolder.setSportModuleActive(true)
            emit(InitialState.Dashboard(possibleIssuesMessage))
        }.onErrorReturnWith { error ->
            when (error) {
                is SystemUnavailableException ->
                    emit(InitialState.SystemUnavailable(error.unavailableUntil))

                is SportNotAvailableException ->
                    emit(InitialState.SportNotAvailable)

                is SportInactiveException ->
                    emit(InitialState.SportInactive)

                is SportStatementsForbidden -> {
                    // The flag is set only after a Dashboard was reached, so a 403 goes to
                    // Statements if this device has already reached the dashboard and to
                    // Onboarding if not.
                    if (sportDataHolder.isSportModuleActive()) {
                        emit(InitialState.Statements(error.possibleIssuesMessage))
                    } else {
                        emit(InitialState.Onboarding(error.possibleIssuesMessage))
                    }
                }

                else ->
                    emit(InitialState.Error(error.asException()))
            }
        }
    }

    /**
     * These exceptions carry state out of the chain, and the final error handler turns each into
     * its matching InitialState.
     */
    class SportNotAvailableException : IOException()

    class SportInactiveException : IOException()

    class SportStatementsForbidden(val possibleIssuesMessage: String?) : IOException()

    sealed class InitialState {
        data class Error(val throwable: Throwable) : InitialState()
        data class Onboarding(val possibleIssuesMessage: String?) : InitialState()
        data class Statements(val possibleIssuesMessage: String?) : InitialState()
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : InitialState()
        data object SportNotAvailable : InitialState()
        data object SportInactive : InitialState()
        data class Dashboard(val possibleIssuesMessage: String?) : InitialState()
    }
}

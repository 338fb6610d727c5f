/*
 * Turns status updates for the VOYAGER module into a stream of InitialDataState values. While the
 * module is available, it loads the configuration and the quote definition together, checks the
 * travelers definition, and writes the result into the saved state before emitting Success. Each
 * stage uses transformLatest, so a new status emission cancels loading that is still running.
 * Errors become SystemUnavailable, Callback or Error, and the work runs on the IO dispatcher.
 */
package voyager.initialdata

import app.analytics2.EventLogger
import app.api.VoyagerApi
import app.module.ModuleType
import app.systemstatus.ModuleStatusRepository
import app.util3.catchAndLogWith
import app.voyager3.VoyagerInitialData
import feature.voyager.state.VoyagerSavedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.zip
import logging.AppLogger
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.error.ConnectionException
import java.time.LocalDateTime

class VoyagerInitialDataInteractor(
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val apiRepository: VoyagerApi,
    private val analytics: EventLogger
) {

    sealed class InitialDataState {
        /**
         * The end date is null when no status entry exists for the module.
         */
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : InitialDataState()
        data class Error(val throwable: Throwable) : InitialDataState()
        data class Success(val initialData: VoyagerInitialData) : InitialDataState()
        /**
         * Callback carries no data. It is emitted only when the checker reports a client error.
         */
        data object Callback : InitialDataState()

    }

    fun observeInitialData(
        quoteId: String?,
        savedState: VoyagerSavedState
    ): Flow<InitialDataState> {

        // For example, if the module turns unavailable while the two API calls are still running,
        // those calls are cancelled and the exception below is thrown instead.
        val sourceFlow: Flow<InitialDataState> = getSystemStatusUseCase.observeStatuses(listOf(ModuleType.VOYAGER))
            .transformLatest { modulesStatus ->
                val status = modulesStatus[ModuleType.VOYAGER]
                when {
                    // A missing status entry is treated like an unavailable module. The exception
                    // is turned into SystemUnavailable by the catch block below.
                    status == null || !status.isAvailable -> throw SystemUnavailableException(status?.unavailabilityEndDate)
                    else -> {
                        // zip pairs the two API flows item by item and ends when either of them
                        // ends. The possibleIssuesMessage from the current status rides along in
                        // the Triple.
                        val combinedFlow = apiRepository.getVoyagerConfiguration()
                            .zip(apiRepository.getQuoteDefinition(quoteId ?: "")) { tripConfig, quote ->
                                Triple(
                                    tripConfig,
                                    quote,
                                    status.possibleIssuesMessage
                                )
                            }
                        emitAll(combinedFlow)
                    }
                }
            }.transformLatest { (configuration, historicalDefinition, possibleIssuesMessage) ->
                if (historicalDefinition.travelersDefinition.isValid().not()) {
                    val exception =
                        IllegalStateException("VoyagerInitialDataInteractor - travelers definition not valid")
                    AppLogger.logException(exception, true)
                    throw exception
                }
                val initialData = VoyagerInitialData(
                    configuration = configuration,
                    definition = historicalDefinition
                )
                // The saved state is written before the emission, so a collector that receives
                // Success can already read the stored data.
                savedState.setInitialData(initialData)
                savedState.setPossibleIssuesMessage(possibleIssuesMessage)
                emitAll(flowOf(initialData))
            }.transformLatest { initialData ->
                emitAll(flowOf(InitialDataState.Success(initialData)))
            }

        return sourceFlow.catchAndLogWith { throwable ->
            when (throwable) {
                is SystemUnavailableException -> {
                    emit(InitialDataState.SystemUnavailable(throwable.unavailableUntil))
                }

                else -> {
                    // Any throwable that is not a ConnectionException reaches the checker with a
                    // null HTTP code.
                    val isClientError =
                        ClientErrorChecker.INSTANCE.isClientError((throwable as? ConnectionException)?.httpCode)
                    if (isClientError) {
                        analytics.logAppEvent("voyager_callback_initial_data")
                        emit(InitialDataState.Callback)
                    } else {
                        emit(InitialDataState.Error(throwable))
                    }
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}

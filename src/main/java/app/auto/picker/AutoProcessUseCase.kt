/*
 * Starts an auto process as a chain of flows: it checks the AUTO module status, starts a process
 * to get an id, loads the process state for that id, posts initial query data, and reduces the
 * result to one AutoProcessState. Each stage passes its data forward in pairs or triples and turns
 * any non-success state into an exception. A single handler at the end then maps failures to
 * Callback, SystemUnavailable or Error. The given AutoSavedState is written along the way: id and
 * reference once the process state loads, configuration once the upload succeeds.
 */
package app.auto.picker

import app.auto.owners.AutoSavedState
import app.module.ModuleType
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.exception.CallbackException
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadDataUseCaseState
import pl.jalralin.moje.network.model.auto.configuration.AutoProcessConfigurationResponse
import java.time.LocalDateTime

class AutoProcessUseCase(
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val postAutoProcessIdStartUseCase: OfferBuyProcessIdUseCase,
    private val getAutoProcessConfigurationUseCase: AutoProcessStateUseCase,
    private val postAutoProcessQueryDataUseCase: PostAutoProcessQueryDataUseCase
) {
    /**
     * Every stage uses flatMapMerge, so each emission of the status flow launches its own chain,
     * and chains from several emissions may run concurrently and emit interleaved results.
     */
    fun startAutoProcess(autoSavedState: AutoSavedState): Flow<AutoProcessState> =
        getSystemStatusUseCase
            .observeStatuses(
                listOf(ModuleType.AUTO)
            )
            .flatMapMerge {
                val autoModuleStatus =
                    it[ModuleType.AUTO]
                // A missing AUTO entry counts as unavailable, and the exception then carries a
                // null end date.
                if (autoModuleStatus != null && autoModuleStatus.isAvailable) {
                    postAutoProcessIdStartUseCase.startOfferBuyProcess().flatMapMerge { state ->
                        flowOf(
                            state to autoModuleStatus.possibleIssuesMessage
                        )
                    }
                } else {
                    throw SystemUnavailableException(
                        autoModuleStatus?.unavailabilityEndDate
                    )
                }
            }.flatMapMerge { (it, moduleStatusIssuesStatusMessage) ->
                when (it) {
                    is SimpleCallbackUseCaseState.Callback -> throw CallbackException()
                    is SimpleCallbackUseCaseState.Error -> throw it.exception
                    is SimpleCallbackUseCaseState.Success -> {
                        // The process id is taken by casting it.data to String; a non-String value
                        // throws ClassCastException before the configuration call is made.
                        val tokenFlow = getAutoProcessConfigurationUseCase.autoProcessState(
                            processId = it.data as String
                        )
                        tokenFlow.flatMapMerge { innerFlow ->
                            flowOf(
                                Triple(
                                    it.data, innerFlow, moduleStatusIssuesStatusMessage
                                )
                            )
                        }
                    }
                }
            }
            .flatMapMerge {
                val processId = it.first
                val paymentTokenState = it.second
                val moduleStatusIssuesStatusMessage = it.third

                val paymentToken = when (paymentTokenState) {
                    is SimpleCallbackUseCaseState.Callback -> {
                        throw CallbackException()
                    }
                    is SimpleCallbackUseCaseState.Error -> {
                        throw paymentTokenState.exception
                    }
                    is SimpleCallbackUseCaseState.Success -> {
                        // Saved state changes only on this success branch and before the upload
                        // below, so processQueryData receives autoSavedState with the id already
                        // set.
                        autoSavedState.updateProcessId(processId)
                        autoSavedState.updateProcessReference(moduleStatusIssuesStatusMessage)
                        paymentTokenState.data
                    }
                }
                postAutoProcessQueryDataUseCase.processQueryData(
                    autoSavedState,
                    AutoUploadDataType.PROCESS_INIT
                ).flatMapMerge {
                    flowOf(Triple(processId, paymentToken, it))
                }
            }
            .flatMapMerge {
                // A non-AutoProcessConfigurationResponse payload throws ClassCastException here,
                // which the final handler's else branch turns into Error.
                val paymentToken = it.second as AutoProcessConfigurationResponse
                val mojeCarState = it.third
                // RegonInvalidState and CardNotAllowedState both end as AutoProcessState.Callback
                // by way of CallbackException.
                when (mojeCarState) {
                    is AutoUploadDataUseCaseState.RegonInvalidState -> {
                        throw CallbackException()
                    }
                    is AutoUploadDataUseCaseState.CardNotAllowedState -> {
                        throw CallbackException()
                    }
                    is AutoUploadDataUseCaseState.ErrorState -> {
                        throw mojeCarState.exception
                    }
                    is AutoUploadDataUseCaseState.LoadedState -> {
                        // The configuration is stored only when the upload reports LoadedState.
                        autoSavedState.updateProcessConfiguration(paymentToken)
                        flowOf(AutoProcessState.Success as AutoProcessState)
                    }
                }
            }
            .catchAndLogWith {
                // Any exception thrown in the stages above lands here: CallbackException maps to
                // Callback, SystemUnavailableException maps to SystemUnavailable with its end
                // date, and everything else maps to Error.
                when (it) {
                    is CallbackException -> emit(AutoProcessState.Callback)
                    is SystemUnavailableException -> emit(
                        AutoProcessState.SystemUnavailable(
                            it.unavailableUntil
                        )
                    )
                    else -> emit(AutoProcessState.Error(it.asException()))
                }
            }

    /**
     * Outcomes emitted by startAutoProcess; Success and Callback carry no data.
     */
    sealed class AutoProcessState {

        data object Success : AutoProcessState()

        data class SystemUnavailable(
            val unavailabilityEndDate: LocalDateTime?
        ) : AutoProcessState()

        data class Error(val exception: Exception) : AutoProcessState()

        data object Callback : AutoProcessState()
    }
}

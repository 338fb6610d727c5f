/*
 * Sets up a home process by chaining flows: it gets a process id, fetches that process's
 * configuration, posts PROCESS_INIT query data and writes the results into the shared HomeState.
 * Each transformLatest stage continues only on Success. A Callback state becomes a thrown
 * CallbackException and an Error state rethrows its error, which skips the remaining stages. The
 * final catchAndLogWith turns these back into a single Callback or Error emission. savedState is
 * changed while the flow is collected, so nothing is stored until a collector runs it.
 */
package feature.home.process

import app.home.usecase.HomePostQueryDataUseCase
import app.home.usecase.HomeProcessStatusUseCase
import app.home.usecase.HomeStartProcessUseCase
import app.util3.catchAndLogWith
import app.util3.asException
import home.HomeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.CallbackException
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.home.configuration.HomeProcessConfigurationResponse

/**
 * The three use cases are called strictly in order, and each one starts only after the previous
 * one reports Success.
 */
class HomeProcessHandler constructor(
  private val postHomeProcessIdUseCase: HomeStartProcessUseCase,
  private val getHomeProcessConfigurationUseCase: HomeProcessStatusUseCase,
  private val postHomeQueryDataUseCase: HomePostQueryDataUseCase
) {

  /**
   * Starts a process when no process id is saved yet, loads its configuration,
   * posts the query data and stores the configuration in [savedState].
   */
  fun process(savedState: HomeState): Flow<SimpleCallbackUseCaseState<Unit, Exception>> {
    // A null or blank saved id starts a new process for savedState.homePath. Otherwise the saved
    // id is wrapped in Success, so the next stage always reads the id from Success.data as a
    // String.
    return flowOf(savedState.processId).transformLatest { processId ->
      emitAll(
        if (savedState.processId.isNullOrBlank())
          postHomeProcessIdUseCase.startProcess(
            homePathType = savedState.homePath
          )
        else flowOf(SimpleCallbackUseCaseState.Success(processId))
      )
    }.transformLatest { start ->
      when (start) {
        is SimpleCallbackUseCaseState.Callback -> throw CallbackException()
        is SimpleCallbackUseCaseState.Error -> throw start.error
        is SimpleCallbackUseCaseState.Success -> emitAll(
          getHomeProcessConfigurationUseCase
            .getProcessStatus(
              processId = start.data as String
            ).transformLatest { status ->
              emitAll(flowOf(start.data to status))
            }
        )
      }
    }.transformLatest { (processId, state) ->
      when (state) {
        is SimpleCallbackUseCaseState.Callback -> throw CallbackException()
        is SimpleCallbackUseCaseState.Error -> throw state.error
        is SimpleCallbackUseCaseState.Success -> {
          // The id is stored only after the status call succeeds, and before savedState is handed
          // to postQueryData.
          savedState.processId = processId
          // The processId and the status data travel in the Triple so that the last stage can
          // reach the configuration.
          emitAll(
            postHomeQueryDataUseCase
              .postQueryData(
                savedState = savedState,
                type = HomeUploadDataType.PROCESS_INIT
              ).transformLatest { result ->
                emitAll(
                  flowOf(
                    Triple(
                      processId,
                      state.data,
                      result
                    )
                  )
                )
              }
          )
        }
      }
    }.transformLatest { (_, response, state) ->
      when (state) {
        is SimpleCallbackUseCaseState.Callback -> throw CallbackException()
        is SimpleCallbackUseCaseState.Error -> throw state.error
        is SimpleCallbackUseCaseState.Success -> {
          // The configuration saved here is the status stage's Success data, and it is written
          // only once the query post succeeds.
          savedState.updateProcessConfiguration(
            configuration = response as HomeProcessConfigurationResponse
          )
          // Unit is emitted because callers only need to know that every stage succeeded.
          emitAll(
            flowOf<SimpleCallbackUseCaseState<Unit, Exception>>(
              SimpleCallbackUseCaseState.Success(Unit)
            )
          )
        }
      }
    }.catchAndLogWith { error ->
        if (error is CallbackException) emit(SimpleCallbackUseCaseState.Callback)
        else emit(SimpleCallbackUseCaseState.Error(error.asException()))
    }
  }

}

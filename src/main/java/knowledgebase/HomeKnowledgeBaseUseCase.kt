/*
 * Turns the repository's knowledge-base flow into SimpleUseCaseState values. A null or blank body
 * is logged and becomes an Error, and any other body becomes a Success carrying the text. When
 * enforceMinDelay is set, the result is held back so it arrives no sooner than one second after
 * the call. Failures thrown anywhere upstream are caught and emitted as Error.
 */
package knowledgebase

import app.util3.asException
import app.util3.catchAndLogWith
import homepath.HomePathType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.repository.HomeApiRepository

class HomeKnowledgeBaseUseCase(
    private val apiRepository: HomeApiRepository,
) {
    fun fetchKnowledgeBase(
        code: String?,
        homePathType: HomePathType?,
        enforceMinDelay: Boolean,
    ) = run {
        // Taken when fetchKnowledgeBase runs, before the flow is collected. For example, a
        // response 300 ms later with enforceMinDelay waits another 700 ms.
        val startTime = System.currentTimeMillis()
        apiRepository
            .getKnowledgeBase(
                code = code,
                homePathType = homePathType
            )
            .flatMapMerge { response ->
                val value = response.value

                if (value.isNullOrBlank()) {
                    return@flatMapMerge IllegalStateException("Empty home knowledge base").run {
                        // A null code is logged as an empty string.
                        AppLogger.instance.logErrorWithParams(
                            exception = this,
                            params = mapOf("code" to (code ?: "")),
                            true,
                        )
                        flowOf(SimpleUseCaseState.Error(this))
                    }
                }

                // When requested, answer no sooner than one second after the call started
                val elapsed = System.currentTimeMillis() - startTime
                if (enforceMinDelay && elapsed < 1000L) {
                    delay(1000 - elapsed)
                }

                flowOf(SimpleUseCaseState.Success(response.value ?: ""))
            }
            .catchAndLogWith { throwable ->
                emit(SimpleUseCaseState.Error(throwable.asException()))
            }
    }
}

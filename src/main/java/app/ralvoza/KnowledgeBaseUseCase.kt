/*
 * Maps the repository's knowledge base response for a code into a flow of success or error states.
 */
package app.ralvoza

import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.model.auto.knowledgebase.KnowledgeBaseResponse
import pl.jalralin.moje.network.repository.AutoApiRepository

class KnowledgeBaseUseCase(
    private val autoApiRepository: AutoApiRepository
) {
    fun fetchKnowledgeBase(code: String?): Flow<SimpleUseCaseState<String>> {
        return autoApiRepository
            .getKnowledgeBase(code)
            .flatMapMerge { response: KnowledgeBaseResponse ->
                val value = response.value
                // value?.isBlank() != false holds for null and for blank text, so both give an
                // Error and only non-blank text becomes Success.
                if (value?.isBlank() != false) {
                    return@flatMapMerge flowOf<SimpleUseCaseState<String>>(SimpleUseCaseState.Error(IllegalStateException("Empty auto knowledge base").also {
                        // The code is logged with the error, and a null code is logged as an empty
                        // string.
                        AppLogger.logErrorWithParams(it, mapOf("code" to (code ?: "")), true)
                    }))
                } else return@flatMapMerge flowOf<SimpleUseCaseState<String>>(SimpleUseCaseState.Success(value))
            }
            .catchAndLogWith { throwable ->
                emit(SimpleUseCaseState.Error(throwable.asException()))
            }
    }
}

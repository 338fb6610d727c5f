/*
 * Holds the knowledge base result as a StateFlow that starts in Resource.Loading and is
 * overwritten by loadKnowledgeBase with each mapped emission from the use case.
 */
package app.knowledgebase

import app.ralvoza.KnowledgeBaseUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import viewstate.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class KnowledgeBaseViewModel(
        private val knowledgeBaseUseCase: KnowledgeBaseUseCase,
        dispatchers: CoroutinesDispatcherProvider

) : BaseViewModel(dispatchers) {

    private val _state: MutableStateFlow<Resource<Any>> = MutableStateFlow(Resource.Loading)
    val state: StateFlow<Resource<Any>> get() = _state

    /**
     * Collection runs through launchBackground and its Job is returned; calling again starts
     * another collector, and both write to the same state.
     */
    fun loadKnowledgeBase(code: String?): Job = launchBackground {
        knowledgeBaseUseCase
                .fetchKnowledgeBase(code)
                .collect { useCaseState ->
                    _state.value = useCaseState.toSimpleViewState()
                }
    }
}

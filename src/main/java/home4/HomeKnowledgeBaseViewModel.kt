package home4

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import homepath.HomePathType
import knowledgebase.HomeKnowledgeBaseUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import viewstate.Resource

/** The home purchase's knowledge-base text for a code and path, as the more-information screens show it. */
class HomeKnowledgeBaseViewModel(
    private val homeKnowledgeBaseUseCase: HomeKnowledgeBaseUseCase,
    dispatchers: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatchers) {

    private val _viewState = MutableStateFlow<Resource<String>>(Resource.Loading)
    val viewState: StateFlow<Resource<String>> get() = _viewState

    /** Each load (a retry too) shows the loader again; firstLoad holds the answer back at least a second. */
    fun loadKnowledgeBase(code: String?, homePath: HomePathType?, firstLoad: Boolean): Job = launchBackground {
        _viewState.value = Resource.Loading
        homeKnowledgeBaseUseCase.fetchKnowledgeBase(code, homePath, firstLoad).collect { state ->
            _viewState.value = when (state) {
                is SimpleUseCaseState.Success -> Resource.Success(state.data)
                is SimpleUseCaseState.Error -> Resource.Error(state.exception)
            }
        }
    }
}

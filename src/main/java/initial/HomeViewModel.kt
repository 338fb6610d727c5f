/*
 * loadSportModule hands the settings flow to the use case and publishes each state it emits on
 * viewStateFlow. Every call first resets the state to Loading, so a reload shows the loader again.
 */
package initial

import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase.LoadSportModuleUseCaseState
import viewstate.ViewState

/** The sport card's entry screen: the screen that the sport module's state leads to. */
class HomeViewModel(
    private val loadSportModuleUseCase: LoadSportModuleUseCase,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Starts as Loading, so an observer sees the loader before the first load.
     */
    private val viewState = MutableStateFlow<ViewState<LoadSportModuleUseCaseState>>(ViewState.Loading)
    val viewStateFlow: StateFlow<ViewState<LoadSportModuleUseCaseState>> get() = viewState

    /**
     * Returns the launched Job, so the caller can cancel the load.
     */
    fun loadSportModule(sportSettingsFlow: Flow<SportSettingsResponse>): Job = launchBackground {
        viewState.value = ViewState.Loading
        // Every emitted use-case state, whatever its kind, becomes Content; what to show is
        // decided from that state.
        loadSportModuleUseCase.loadSportModule(sportSettingsFlow).collectWith { viewState.value = ViewState.Content(it) }
    }
}

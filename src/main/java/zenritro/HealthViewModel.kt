/*
 * Holds the health module's view state as a StateFlow that starts at Loading. Each loadSettings
 * call resets it to Loading and then wraps every SystemStatus emitted by observeSystemStatus for
 * the given settings flow in ViewState.Content. Because of flowOn, the upstream work runs on
 * Dispatchers.IO, while the state writes happen in launchBackground's context.
 */
package zenritro

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import viewstate.ViewState
import systemstatus.SystemStatusFlow

class HealthViewModel(
    private val loadHealthModuleUseCase: SystemStatusFlow,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * The payload type is Any?, so consumers have to cast the content to SystemStatus themselves.
     */
    private val _state = MutableStateFlow<ViewState<Any?>>(ViewState.Loading)
    val state: StateFlow<ViewState<Any?>>
        get() = _state

    fun loadSettings(settingsFlow: Flow<HealthSettingsResponse>) = launchBackground {
        _state.value = ViewState.Loading
        loadHealthModuleUseCase.observeSystemStatus(settingsFlow)
            .flowOn(Dispatchers.IO)
            .collect { systemStatus ->
                _state.value = ViewState.Content(systemStatus)
            }
    }
}

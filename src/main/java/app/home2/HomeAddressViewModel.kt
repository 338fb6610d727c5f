/*
 * Keeps the home address screen's state in a private MutableStateFlow, which HomeAddressView
 * collects through the read-only state. Each mutator changes isPropertyAddressValid and then calls
 * refreshEnabledState, which derives the next button's status from that flag.
 */
package app.home2

import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.viewmodel2.BaseViewModel

class HomeAddressViewModel(
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {
    private val _state = MutableStateFlow(HomeAddressUiState())
    val state: StateFlow<HomeAddressUiState>
        get() = _state

    fun disableAddress(): Job {
        return launchBackground {
            // Replaces the whole state, so any other fields fall back to their defaults.
            _state.value = HomeAddressUiState(
                isPropertyAddressValid = false,
                nextButtonState = NextButtonState(ButtonStatus.DISABLED)
            )
            refreshEnabledState()
        }
    }

    fun setLoading(isLoading: Boolean) {
        // For example, setLoading(true) sets the flag to true, so the refresh below enables the
        // button.
        _state.update { current -> current.copy(isPropertyAddressValid = isLoading) }
        refreshEnabledState()
    }

    /** Enables the next button only while the address is valid. */
    fun refreshEnabledState() {
        _state.update { current ->
            current.copy(
                nextButtonState = current.nextButtonState.withStatus(
                    if (current.isPropertyAddressValid) ButtonStatus.ENABLED else ButtonStatus.DISABLED
                )
            )
        }
    }

}

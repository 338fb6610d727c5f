/*
 * Holds the consent button state and runs the cookie save use case, exposing its progress as a
 * nullable UiState flow. loadCookies first sets Loading, then maps each emission of
 * SaveCookiesUseCase to Success or Error. The fragment answers each state by calling updateState,
 * which changes only the button status.
 */
package pl.jalralin.moje.feature.cookies.accept

import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import app.cookies.usecase.SaveCookiesUseCase
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.core.model.cookies.CookieStatementApi

internal class CookiesAcceptViewModel(
    private val updateCookiesUseCase: SaveCookiesUseCase,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private val cookiesState = MutableStateFlow(NextButtonState())
    /**
     * Stays null until the first loadCookies call, so a null value means no save has been started
     * yet.
     */
    private var _cookiesContent = MutableStateFlow<UiState?>(null)
    val cookiesContent: StateFlow<UiState?>
        get() = _cookiesContent

    fun getState(): StateFlow<NextButtonState> = cookiesState

    fun enableCookies() {
        cookiesState.value = NextButtonState(ButtonStatus.ENABLED)
    }

    fun loadCookies(
        cookiesVersion: String,
        cookiesDomains: List<String>,
        backendStatements: List<CookieStatementApi>,
    ) = launchBackground {
        _cookiesContent.value = UiState.Loading

        // The last two arguments are both passed as true, and flowOn runs the use case's upstream
        // flow on the IO dispatcher.
        updateCookiesUseCase.execute(
            cookiesVersion,
            cookiesDomains,
            backendStatements,
            true,
            true,
        ).flowOn(Dispatchers.IO)
            .collect {
                // A later emission overwrites the earlier state, so collectors see the latest
                // Success or Error.
                _cookiesContent.value = when (it) {
                    is SimpleUseCaseState.Success<*> -> UiState.Success
                    is SimpleUseCaseState.Error -> UiState.Error
                }
            }
    }

    fun updateState(state: ButtonStatus) = launchBackground {
        // copy keeps the other fields of the current state and replaces only the first constructor
        // parameter with the new status.
        cookiesState.value = cookiesState.value.copy(state)
    }

    sealed class UiState {
        data object Loading : UiState()
        data object Success : UiState()
        data object Error : UiState()
    }
}

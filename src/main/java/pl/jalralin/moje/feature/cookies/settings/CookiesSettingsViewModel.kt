/*
 * Holds the state of a cookie-consent settings screen: it loads the consent statement, keeps two
 * consent checkboxes and their button states, and saves the chosen consents. Data enters through
 * loadCookies, which turns each repository result into a UiState. A Success result also seeds both
 * checkboxes and enables both buttons. postCookies reads the current Success snapshot and sends it
 * to the save use case. Each save result is published as an UpdateState until clearState resets it
 * to null. The setters let the screen change checkboxes and button statuses, and saveEnabled is
 * recomputed from both checkbox flags.
 */
package pl.jalralin.moje.feature.cookies.settings

import app.cookies.usecase.SaveCookiesUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import cookies.CookiesStatementRepository
import cookies.CookiesStatementRepository.CookiesStatementResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState

internal class CookiesSettingsViewModel(
    private val getCookiesForSettingsUseCase: CookiesStatementRepository,
    private val updateCookiesUseCase: SaveCookiesUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * A null value means no save is in progress and no save result is waiting to be shown.
     */
    private val _updateState = MutableStateFlow<UpdateState?>(null)
    private val _saveEnabled = MutableStateFlow(false)
    private val _analyticalChecked = MutableStateFlow(false)
    private val _marketingChecked = MutableStateFlow(false)

    private val _analyticsState = MutableStateFlow(NextButtonState())
    private val _marketingState = MutableStateFlow(NextButtonState())

    val uiState: StateFlow<UiState> = _uiState
    val saveEnabled: StateFlow<Boolean> = _saveEnabled
    val updateState: StateFlow<UpdateState?> = _updateState
    val analyticsState: StateFlow<NextButtonState> = _analyticsState
    val analyticalChecked: StateFlow<Boolean> = _analyticalChecked
    val marketingState: StateFlow<NextButtonState> = _marketingState
    val marketingChecked: StateFlow<Boolean> = _marketingChecked

    // Set only while both consents are checked
    private fun updateSaveEnabled() {
        if (_analyticalChecked.value && _marketingChecked.value) {
            _saveEnabled.value = true
        } else {
            _saveEnabled.value = false
        }
    }

    private fun setAllStatesEnabled() {
        _analyticsState.value = NextButtonState(ButtonStatus.ENABLED)
        _marketingState.value = NextButtonState(ButtonStatus.ENABLED)
    }

    fun loadCookies() = launchBackground {
        _uiState.value = UiState.Loading

        getCookiesForSettingsUseCase.observeStatements()
            .flowOn(Dispatchers.IO)
            .collect {
                // A new state is built for every emission, so a later error replaces an earlier
                // Success and the reverse.
                val state = when (it) {
                    is CookiesStatementResult.Error -> UiState.Error(it.exception)
                    is CookiesStatementResult.Success -> UiState.Success(
                        it.cookiesVersion,
                        it.cookiesDomains,
                        it.cookiesContent,
                        it.backendStatements,
                        it.isMarketingChecked,
                        it.isAnalyticalChecked
                    )
                }

                // Only a Success result changes the checkboxes and buttons, so an Error result
                // leaves their last values in place. The checkboxes are seeded before uiState is
                // published.
                if (state is UiState.Success) {
                    setMarketingChecked(state.isMarketingChecked)
                    setAnalyticalChecked(state.isAnalyticalChecked)
                    setAllStatesEnabled()
                }

                _uiState.value = state
            }
    }

    fun postCookies(postCookiesType: PostCookiesType) = launchBackground {
        _updateState.value = UpdateState.Loading(postCookiesType)

        // Only the latest loaded Success can be saved. If uiState is still Loading or holds an
        // Error, the save ends at once with UpdateState.Error and the use case is never called.
        val uiState = _uiState.value as? UiState.Success

        if (uiState == null) {
            _updateState.value = UpdateState.Error
            return@launchBackground
        }
        // cookiesContent is not sent; the other Success fields are passed through unchanged.
        updateCookiesUseCase.execute(
            cookiesVersion = uiState.cookiesVersion,
            cookiesDomains = uiState.cookiesDomains,
            backendStatements = uiState.backendStatements,
            marketingConsent = if (postCookiesType == PostCookiesType.DENY_ALL) false else _marketingChecked.value,
            functionalConsent = if (postCookiesType == PostCookiesType.DENY_ALL) false else _analyticalChecked.value
        ).flowOn(Dispatchers.IO)
            .collect {
                _updateState.value = when (it) {
                    is SimpleUseCaseState.Success<*> -> UpdateState.Success
                    is SimpleUseCaseState.Error -> UpdateState.Error
                }
            }
    }

    fun clearState() {
        _updateState.value = null
    }

    fun setMarketingState(state: ButtonStatus) = launchBackground {
        _marketingState.value = _marketingState.value.withStatus(state)
    }

    fun setAnalyticsState(state: ButtonStatus) = launchBackground {
        _analyticsState.value = _analyticsState.value.withStatus(state)
    }

    fun setAnalyticalChecked(checked: Boolean) = launchBackground {
        _analyticalChecked.value = checked
        updateSaveEnabled()
    }

    fun setMarketingChecked(checked: Boolean) = launchBackground {
        _marketingChecked.value = checked
        updateSaveEnabled()
    }

    fun setAllCheckboxes(checked: Boolean) = launchBackground {
        // saveEnabled is set directly rather than through updateSaveEnabled. Both flags take the
        // same value here, so the result still matches its both-checked rule.
        _saveEnabled.value = checked
        _analyticalChecked.value = checked
        _marketingChecked.value = checked
    }

    sealed class UiState {
        data object Loading : UiState()
        data class Success(
            val cookiesVersion: String,
            val cookiesDomains: List<String>,
            val cookiesContent: String,
            val backendStatements: List<CookieStatementApi>,
            val isMarketingChecked: Boolean,
            val isAnalyticalChecked: Boolean
        ) : UiState()

        data class Error(val exception: Exception) : UiState()
    }

    sealed class UpdateState {
        /**
         * Records which action started the save, so the screen can tell a DENY_ALL save from a
         * POST_SELECTED one while it runs.
         */
        data class Loading(val postCookiesType: PostCookiesType) : UpdateState()
        data object Success : UpdateState()
        data object Error : UpdateState()
    }

    enum class PostCookiesType {
        POST_SELECTED, DENY_ALL
    }

}

package regulations

import androidx.lifecycle.MutableLiveData
import app.api.AuthApi
import app.auth.dialog.DialogMessage
import app.dispatchers.CoroutinesDispatcherProvider
import app.session.SessionManager
import app.statements2.StatementsInteractor
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import logging.AppLogger
import login2.SessionStateFlow
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.models.CloseAccountContext
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.model.auth.RequiredStatement

/** Which part of the statements screen shows: the statements, the close-account notes, or the loader. */
enum class ScreenToShow { STATEMENTS, STATEMENTS_CLOSE_ACCOUNT, FULLSCREEN_LOADER }

/** What the statements screen shows and where the login goes on from it. */
data class RegulationsState(
    val screenToShow: ScreenToShow = ScreenToShow.STATEMENTS,
    val acceptButtonState: ButtonStatus = ButtonStatus.ENABLED,
    val shouldExit: Boolean = false,
    val shouldGoNext: Boolean = false,
    val isAccountClosed: Boolean = false,
    val isUnavailability: Boolean = false,
    val unavailabilityEndDate: LocalDateTime? = null,
    val loginNavigation: LoginNavigation = LoginNavigation.DASHBOARD,
    val cookiesLoginData: CookiesLoginData? = null,
    val toastToBeShown: String? = null,
    val errorToBeDisplayed: DialogMessage? = null,
)

/**
 * The required statements of a login: accepting them sends the assent and goes on (in the PIN
 * login, with the ticket it answers, to the session's next screen); refusing them closes the account.
 */
class RegulationsViewModel(
    private val statementsInteractor: StatementsInteractor,
    private val authApi: AuthApi,
    private val sessionManager: SessionManager,
    private val sessionStateFlow: SessionStateFlow,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val state = MutableLiveData<RegulationsState>()

    var statements = RequiredStatement(emptyList())
        private set

    private fun update(change: RegulationsState.() -> RegulationsState) {
        state.postValue((state.value ?: RegulationsState()).change())
    }

    fun initStatements(requiredStatement: RequiredStatement) {
        statements = requiredStatement
        if (state.value == null) state.value = RegulationsState()
    }

    fun acceptRegulations(isPinLoginActivity: Boolean) = launchBackground {
        update { copy(acceptButtonState = ButtonStatus.LOADING) }
        when (statementsInteractor.setStatements(statements.requiredStatements, accept = true)) {
            is SimpleState.Success -> if (isPinLoginActivity) continueLogin() else update { copy(acceptButtonState = ButtonStatus.ENABLED, shouldGoNext = true) }
            is SimpleState.Error -> update { copy(acceptButtonState = ButtonStatus.ENABLED, errorToBeDisplayed = DialogMessage.UNKNOWN_ERROR) }
        }
    }

    /** The PIN login goes on as after a plain sign-in: the ticket for tokens, then the session's next screen. */
    private suspend fun continueLogin() {
        val next = runCatching {
            sessionManager.saveAccessToken(authApi.getAccessToken("YOUR_CLIENT_ID", sessionManager.loginTicket.orEmpty(), "https://auth.example/").first())
            sessionStateFlow.observeState().first()
        }.getOrElse { AppLogger.logException(it); null }
        update {
            when (next) {
                is SessionStateFlow.ScreenState.CookiesState -> copy(acceptButtonState = ButtonStatus.ENABLED, shouldGoNext = true, loginNavigation = LoginNavigation.COOKIES, cookiesLoginData = next.data)
                is SessionStateFlow.ScreenState.UnavailableState -> copy(acceptButtonState = ButtonStatus.ENABLED, isUnavailability = true, unavailabilityEndDate = next.unavailabilityEndDate)
                is SessionStateFlow.ScreenState.DashboardState -> copy(acceptButtonState = ButtonStatus.ENABLED, shouldGoNext = true)
                null -> copy(acceptButtonState = ButtonStatus.ENABLED, errorToBeDisplayed = DialogMessage.UNKNOWN_ERROR)
            }
        }
    }

    /** The secondary action: from the statements to the close-account notes, and from there to the close-account question. */
    fun reloadState() = update {
        if (screenToShow == ScreenToShow.STATEMENTS) copy(screenToShow = ScreenToShow.STATEMENTS_CLOSE_ACCOUNT)
        else copy(errorToBeDisplayed = DialogMessage.CLOSE_ACCOUNT_QUESTION)
    }

    /** Refuses the statements, which closes the account. */
    fun loadStatements(context: CloseAccountContext) = launchBackground {
        AppLogger.logInfo("Closing the account from $context")
        val before = state.value?.screenToShow ?: ScreenToShow.STATEMENTS_CLOSE_ACCOUNT
        update { copy(screenToShow = ScreenToShow.FULLSCREEN_LOADER) }
        when (statementsInteractor.setStatements(statements.requiredStatements, accept = false)) {
            is SimpleState.Success -> update { copy(screenToShow = before, isAccountClosed = true) }
            is SimpleState.Error -> update { copy(screenToShow = before, errorToBeDisplayed = DialogMessage.UNKNOWN_ERROR) }
        }
    }

    fun resetState() = update { copy(toastToBeShown = null) }

    fun clearDialog() = update { copy(errorToBeDisplayed = null) }
}

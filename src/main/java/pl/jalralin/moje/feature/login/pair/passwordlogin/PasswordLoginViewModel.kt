/*
 * Drives the password login form. setLogin and setPassword store the input and recompute the
 * submit button state. submit sends the credentials through the authenticator flow only when the
 * button is ENABLED. Each result from that flow is turned into a LiveData value: a dialog message,
 * a navigation target, or the required statement. Dialog and navigation values stay set until
 * clearDialogEvent or clearRegulationsNavigation sets them back to null.
 */
package pl.jalralin.moje.feature.login.pair.passwordlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.dialog.DialogMessage
import app.dispatchers.CoroutinesDispatcherProvider
import app.resources.attrs.R
import app.util3.collectWith
import app.util5.CredentialValidator
import app.viewmodel2.BaseViewModel
import button.ButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import login2.PasswordAuthenticator
import login2.PasswordAuthenticator.PairWithPasswordResult
import pl.jalralin.moje.network.model.auth.RequiredStatement

class PasswordLoginViewModel(
    private val validator: CredentialValidator,
    private val pairWithPasswordUseCase: PasswordAuthenticator,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    private val dialogEvent = MutableLiveData<DialogMessage>()
    private var login: String = ""
    private var password: String = ""
    /**
     * Starts DISABLED because login and password start empty; only submit sets LOADING, and each
     * flow result replaces it with the state derived from the form.
     */
    private val submitButtonState = MutableLiveData(ButtonState.DISABLED)
    private val errorMessage = MutableLiveData<Int>()
    /**
     * Holds Default after a successful login, or Regulations carrying the statement when the
     * server requires it.
     */
    private val regulationsNavigation = MutableLiveData<PasswordLoginNavigation>()
    private val pairingResult = MutableLiveData<RequiredStatement>()

    fun clearDialogEvent() {
        dialogEvent.value = null
    }

    fun showDontRememberPasswordDialog() {
        dialogEvent.value = DialogMessage.DONT_REMEMBER_PASSWORD_DIALOG
    }

    fun getDialogEvent(): LiveData<DialogMessage> = dialogEvent

    fun getErrorMessage(): LiveData<Int> = errorMessage

    fun getRegulationsNavigation(): LiveData<PasswordLoginNavigation> = regulationsNavigation

    fun getButtonState(): LiveData<ButtonState> = submitButtonState

    fun getPairingResult(): LiveData<RequiredStatement> = pairingResult

    fun clearRegulationsNavigation() {
        regulationsNavigation.value = null
    }

    /**
     * Always returns true. While ENABLED it switches to LOADING before starting the request, so
     * further taps during the request fall through both branches and do nothing.
     */
    fun submit(): Boolean {
        if (submitButtonState.value == ButtonState.ENABLED) {
            submitButtonState.value = ButtonState.LOADING
            launchBackground {
                // The login was already trimmed in setLogin, but the password is sent exactly as
                // typed; flowOn makes the upstream login work run on the IO dispatcher.
                pairWithPasswordUseCase.loginWithPassword(login, password)
                    .flowOn(Dispatchers.IO)
                    .collectWith {
                        // Results arrive off the main thread, hence postValue; the button is
                        // reset from the current form for every result before it is dispatched.
                        submitButtonState.postValue(formButtonState())
                        // Success and RegulationsRequired lead to navigation, while the three
                        // failure kinds each raise their own dialog message.
                        when (it) {
                            is PairWithPasswordResult.Success -> regulationsNavigation.postValue(
                                PasswordLoginNavigation.Default
                            )
                            is PairWithPasswordResult.InvalidCredentials -> dialogEvent.postValue(
                                DialogMessage.INVALID_CREDENTIALS
                            )
                            is PairWithPasswordResult.UnknownError -> dialogEvent.postValue(
                                DialogMessage.UNKNOWN_ERROR
                            )
                            is PairWithPasswordResult.InternetError -> dialogEvent.postValue(
                                DialogMessage.INTERNET_ERROR
                            )
                            is PairWithPasswordResult.RegulationsRequired -> {
                                // The statement is posted on its own and also inside the
                                // navigation target, so observers of either LiveData receive it.
                                pairingResult.postValue(it.requiredStatement)
                                regulationsNavigation.postValue(
                                    PasswordLoginNavigation.Regulations(it.requiredStatement)
                                )
                            }
                        }
                    }
            }
        } else if (submitButtonState.value == ButtonState.DISABLED) {
            // The error only appears when the form is invalid; in the LOADING state nothing is
            // shown.
            errorMessage.value = R.string.loginFormInvalid
        }

        return true
    }

    fun setLogin(login: String) {
        // A login such as " user " is stored as "user", so the stored value and the value sent to
        // the server are both trimmed.
        this.login = login.trim()
        // Each edit hides an earlier form error before the button is recomputed.
        clearErrorMessage()
        updateSubmitState()
    }

    fun setPassword(password: String) {
        // The password is kept untrimmed, so leading and trailing spaces take part in validation.
        this.password = password
        clearErrorMessage()
        updateSubmitState()
    }

    private fun clearErrorMessage() {
        errorMessage.value = null
    }

    /**
     * Runs on every edit, so the button follows the latest login and password, except while a
     * request is LOADING; both start empty with the button DISABLED.
     */
    private fun updateSubmitState() {
        if (submitButtonState.value == ButtonState.LOADING) return
        submitButtonState.value = formButtonState()
    }

    /** ENABLED while the login and password are both valid, else DISABLED. */
    private fun formButtonState() = if (isLoginValid(login) && isPasswordValid(password)) {
        ButtonState.ENABLED
    } else {
        ButtonState.DISABLED
    }

    private fun isLoginValid(login: String) =
        validator.isLoginValid(login.trim())

    private fun isPasswordValid(password: String) =
        validator.isPasswordValid(password)
}

/*
 * Drives a PIN login screen by turning user input, biometric checks and login results into
 * LiveData for the view. A typed PIN is stored by onPinChanged and, once submitted, is passed
 * through PinHashTask into verifyPIN. verifyPIN checks the maintenance status before loginWithPin
 * collects the use-case outcomes. Each outcome becomes a view state, a dialog event or a
 * navigation request. Navigation goes through navigate, which fetches a service access hash only
 * for one specific url, so setUrl should be called before any login finishes.
 */
package pl.jalralin.moje.feature.login.pinlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.dialog.DialogMessage
import app.biometric.BiometricStatusChecker
import app.biometric.BiometricStatusChecker.BiometricAvailability
import app.dispatchers.CoroutinesDispatcherProvider
import app.statements2.GetHashAccessToServiceInteractor
import app.storage.UserDataStorage
import app.util3.drain
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import button.ButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import login2.DataExpiryUseCase
import login2.PinLoginUseCase
import logout.ClearUserDataUseCase
import logout.LogoutUseCase
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.model.auth.RequiredStatement
import remoteconfig.MaintenanceChecker
import ui.PinHashTask
import ui.PinValidator

class LoginViewModel(
    private val userEncryptedDataHolder: UserDataStorage,
    private val getHashAccessToServiceInteractor: GetHashAccessToServiceInteractor,
    private val biometricRepository: BiometricStatusChecker,
    private val remoteConfigProvider: MaintenanceChecker,
    private val loginWithPinUseCase: PinLoginUseCase,
    private val unpairUserUseCase: LogoutUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val shouldShowLoginBannerUseCase: DataExpiryUseCase,
    private val pinHasher: PinValidator,
    private val dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Only checkBiometricAvailability changes this flag. It stays false until that method runs, so
     * onBiometricButtonClicked cannot reach its second branch before then.
     */
    private var biometricEnabled = false

    private val biometricAvailable = MutableLiveData(false)
    /**
     * Read once from storage when the view model is built. Later writes to isBiometricEnabled in
     * onForgotPinClicked and onPinSubmitted do not update this value, which is what
     * checkBiometricStatus reads.
     */
    private val isCheckboxShowed = MutableLiveData(userEncryptedDataHolder.isBiometricEnabled)
    private val dialogEvent: MutableLiveData<DialogMessage> = MutableLiveData()
    private val pinState = MutableLiveData(ButtonState.DISABLED)
    private val pinStateLiveData: LiveData<ButtonState> = pinState
    /**
     * One stream carries both lasting screen states and one-shot navigation states, and it starts
     * in the regular state.
     */
    private val state = MutableLiveData<PinLoginViewState>(PinLoginViewState.RegularStateViewState())

    /**
     * Holds the latest text from onPinChanged, because onPinSubmitted checks this stored value
     * rather than taking a parameter.
     */
    private var pin = ""
    /**
     * Stays empty until setUrl is called, so navigate skips the hash fetch and
     * checkRequiredStatement fetches with an empty url.
     */
    private var url = ""

    /**
     * Branches on the two biometric flags. If biometrics are available but not enrolled, it opens
     * settings. If they are available and enrolled, it shows the regular state with true.
     * Otherwise it only logs, so with BIOMETRIC_NOT_AVAILABLE the state stays as it was.
     */
    fun onBiometricButtonClicked() {
        if (biometricAvailable.value == true && !biometricEnabled) {
            state.value = PinLoginViewState.NavigateToBiometricSettingsViewState
            return
        }

        if (biometricAvailable.value == true && biometricEnabled) {
            state.value = PinLoginViewState.RegularStateViewState(true)
            return
        }

        AppLogger.logException(
            IllegalStateException("Button clicked when no biometric found"),
        )
    }

    /**
     * Uses postValue, so it may be called from any thread, and the reset reaches observers later
     * on the main thread.
     */
    fun hideDialog() {
        state.postValue(PinLoginViewState.RegularStateViewState())
    }

    /**
     * Verifies the stored hash instead of a typed PIN, and sets the biometric flag to true before
     * doing so.
     */
    fun onForgotPinClicked() {
        userEncryptedDataHolder.isBiometricEnabled = true
        verifyPIN(userEncryptedDataHolder.getHashPin())
    }

    /**
     * Covers all three availability results, so both flags are always set; the when value itself
     * is Unit. It writes .value, so it must run on the main thread.
     */
    fun checkBiometricAvailability() = when (biometricRepository.canAuthenticate()) {
        BiometricAvailability.BIOMETRIC_NOT_AVAILABLE -> {
            biometricAvailable.value = false
            biometricEnabled = false
        }

        BiometricAvailability.BIOMETRIC_AVAILABLE_NOT_ENROLLED -> {
            biometricAvailable.value = true
            biometricEnabled = false
        }

        BiometricAvailability.BIOMETRIC_AVAILABLE -> {
            biometricAvailable.value = true
            biometricEnabled = true
        }
    }

    fun showDontRememberPinDialog() {
        dialogEvent.value = DialogMessage.DONT_REMEMBER_PIN_DIALOG
    }

    fun dismissState() {
        state.value = PinLoginViewState.RegularStateViewState()
    }

    fun getDialogEvent(): LiveData<DialogMessage> = dialogEvent

    fun getPinStateLiveData(): LiveData<ButtonState> = pinStateLiveData

    fun getState(): LiveData<PinLoginViewState> = state

    fun setUrl(url: String) {
        this.url = url
    }


    /**
     * Only the first emission of the expiry flow is used. If the flow ends without emitting,
     * firstOrNull gives null and the banner flag falls back to false.
     */
    fun checkBiometricStatus() = launchBackground {
        val showCheckBox = isCheckboxShowed.value == true
        val isLoginBannerExpired = shouldShowLoginBannerUseCase.observeExpired().firstOrNull() ?: false

        state.postValue(
            PinLoginViewState.RegularStateViewState(
                showCheckBox,
                isLoginBannerExpired
            )
        )
    }

    fun getBiometricAvailable(): MutableLiveData<Boolean> = biometricAvailable

    fun clearState() {
        state.value = PinLoginViewState.LogoutUser
    }

    /**
     * If the hash fetch fails, Regulations is still posted, with a null hash.
     */
    private fun checkRequiredStatement(it: RequiredStatement) = viewModelScope.launch(dispatcher.main) {
        val hashAccess = when (val result = getHashAccessToServiceInteractor.fetchHashAccess(url)) {
            is SimpleState.Success -> result.data
            is SimpleState.Error -> null
        }
        state.postValue(
            PinLoginViewState.Regulations(
                it,
                hashAccess?.hash,
            ),
        )
    }

    /**
     * On success the hash goes into NextActivity. On error the exception is posted to stateData
     * and state is left unchanged.
     */
    private fun checkUrlAndNavigate(navType: LoginNavigation, cookieData: CookiesLoginData?, url: String) =
        viewModelScope.launch(dispatcher.main) {
            when (val result = getHashAccessToServiceInteractor.fetchHashAccess(url)) {
                is SimpleState.Success -> state.postValue(
                    PinLoginViewState.NextActivity(
                        navType,
                        cookieData,
                        hash = result.data.hash,
                    ),
                )

                is SimpleState.Error -> stateData.postValue(result.exception)
            }
        }

    fun navigate(navType: LoginNavigation, cookieData: CookiesLoginData? = null) {
        // Only this host needs a service access hash before navigating
        if (url == "https://assist.example") {
            checkUrlAndNavigate(navType, cookieData, url)
        } else {
            // Any other url navigates at once and carries a null hash.
            state.postValue(PinLoginViewState.NextActivity(navType, cookieData, hash = null))
        }
    }

    /**
     * Login starts only when the maintenance check reports the service available; otherwise the
     * maintenance end date is shown. The unavailable branch writes state.value, so that callback
     * has to run on the main thread.
     */
    private fun verifyPIN(pin: String) = remoteConfigProvider.checkAvailability(
        isAvailable = { loginWithPin(pin) },
        isUnavailable = {
            state.value = PinLoginViewState.Unavailability(it.info.maintenanceEndDate)
        })

    /**
     * Every emission of the logout flow sets LogoutUser again, and the state is written directly
     * inside launchMain.
     */
    fun observeUnpairState() {
        launchMain {
            unpairUserUseCase
                .logout()
                .flowOn(Dispatchers.IO)
                .collectWith { state.value = PinLoginViewState.LogoutUser }
        }
    }

    /**
     * Loading is posted before any outcome arrives. Success and Cookies both go through navigate,
     * so the url rule there applies to them too.
     */
    private fun loginWithPin(pin: String) = launchBackground {
        state.postValue(PinLoginViewState.Loading)


        loginWithPinUseCase
            .authenticateWithPin(pin)
            .flowOn(Dispatchers.IO)
            .collectWith { outcome ->
                when (outcome) {
                    is PinLoginUseCase.LoginOutcome.Success ->
                        navigate(LoginNavigation.DASHBOARD)

                    is PinLoginUseCase.LoginOutcome.Cookies ->
                        navigate(LoginNavigation.COOKIES, outcome.data)

                    is PinLoginUseCase.LoginOutcome.SystemUnavailable ->
                        state.postValue(PinLoginViewState.Unavailability(outcome.unavailabilityEndDate))

                    is PinLoginUseCase.LoginOutcome.RegulationsRequired ->
                        checkRequiredStatement(outcome.requiredStatement)

                    is PinLoginUseCase.LoginOutcome.InvalidCredentials ->
                        dialogEvent.postValue(DialogMessage.INVALID_CREDENTIALS)

                    is PinLoginUseCase.LoginOutcome.UnauthorizedDevice -> {
                        // The dialog is posted first, and stored user data is cleared afterwards.
                        dialogEvent.postValue(DialogMessage.UNAUTHORIZED_DEVICE)

                        clearUserDataUseCase
                            .clearUserData()
                            .flowOn(Dispatchers.IO)
                            .drain()
                    }

                    is PinLoginUseCase.LoginOutcome.WrongPinThirdTry -> {
                        // After the third wrong PIN the device is unpaired through the logout
                        // flow. Unlike observeUnpairState, this path does not set LogoutUser.
                        dialogEvent.postValue(DialogMessage.WRONG_PIN_THIRD_TRY)
                        unpairUserUseCase.logout()
                            .flowOn(Dispatchers.IO)
                            .drain()
                    }

                    is PinLoginUseCase.LoginOutcome.UnknownError ->
                        dialogEvent.postValue(DialogMessage.UNKNOWN_ERROR)

                    is PinLoginUseCase.LoginOutcome.InternetError ->
                        dialogEvent.postValue(DialogMessage.INTERNET_ERROR)
                }
            }
    }

    /**
     * Both branches reset state to regular, which clears any dialog or loading state; only the
     * button state differs. For example, a PIN that fails hasValidLength keeps the button
     * DISABLED.
     */
    fun onPinChanged(pin: String) {
        this.pin = pin

        if (pinHasher.hasValidLength(pin)) {
            pinState.value = ButtonState.ENABLED
            state.value = PinLoginViewState.RegularStateViewState()
        } else {
            pinState.value = ButtonState.DISABLED
            state.value = PinLoginViewState.RegularStateViewState()
        }
    }

    /**
     * Always returns true, whether or not the PIN was accepted. For a valid length, the biometric
     * flag is cleared and PinHashTask receives verifyPIN as its callback.
     */
    fun onPinSubmitted(): Boolean {
        if (pinHasher.hasValidLength(pin)) {
            userEncryptedDataHolder.isBiometricEnabled = false
            PinHashTask(
                ::verifyPIN, pinHasher,
            ).execute(pin)
        } else {
            // A PIN that is too short only shows a dialog, and no login is attempted.
            dialogEvent.value = DialogMessage.PIN_TOO_SHORT
        }
        return true
    }
}

package pl.jalralin.moje.feature.login.pair.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import button.ButtonState
import app.auth.dialog.DialogMessage
import app.dispatchers.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import login2.AcceptDeviceUseCase
import login2.AcceptDeviceUseCase.AcceptDeviceResult
import login2.VerifyDeviceUseCase
import resources.LoginMessageIds
import resources.StringResources
import app.util5.ValidationPatterns
import app.viewmodel2.BaseViewModel

/**
 * ViewModel for the SMS code verification screen.
 *
 * This ViewModel handles the logic for sending and verifying SMS codes,
 * as well as managing the state of the UI related to the SMS verification process.
 *
 * @property verifyDeviceUseCase Use case for verifying the device.
 * @property acceptDeviceUseCase Use case for accepting the device.
 * @property dispatcherProvider Provider for coroutine dispatchers.
 */
class SmsCodeViewModel(
    private val acceptDeviceUseCase: AcceptDeviceUseCase,
    private val verifyDeviceUseCase: VerifyDeviceUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcherProvider) {
    /**
     * smsCode holds what the user typed and is what gets submitted. `code` only exposes a code
     * extracted from an SMS.
     */
    private val smsCode = MutableLiveData("")
    private val sendState = MutableLiveData(SendState.SENDING)
    private val code = MutableLiveData("")
    private val lastSentTime = MutableLiveData<Long?>()
    private val smsError = MutableLiveData<DialogMessage?>()
    private val resendError = MutableLiveData<Int?>()
    private val loading = MutableLiveData(false)
    private val deviceState = MutableLiveData<ButtonState>()
    private val errorMessage = MutableLiveData<Int?>()

    fun getCode(): LiveData<String> = code
    fun getSmsError(): LiveData<DialogMessage?> = smsError
    fun getErrorMessage(): LiveData<Int?> = errorMessage
    fun getLoading(): LiveData<Boolean> = loading
    fun getDeviceState(): LiveData<ButtonState> = deviceState
    fun getResendError(): LiveData<Int?> = resendError
    fun getSendState(): LiveData<SendState> = sendState

    private fun updateDeviceState() {
        if (isCodeComplete()) {
            deviceState.value = ButtonState.ENABLED
        } else {
            deviceState.value = ButtonState.DISABLED
        }
    }

    /**
     * Extracts the code from the SMS message.
     *
     * @param message The SMS message containing the code.
     * @return The extracted code, or null if no code is found.
     */
    private fun extractCode(message: String): String? {
        val code = ValidationPatterns.extractSmsCode(message)
        // A missing code is logged but not thrown. The caller turns the null into WRONG_SMS_ERROR.
        if (code == null) AppLogger.logException(IllegalStateException("There is no code in SMS message"))
        return code
    }

    private fun isCodeComplete(): Boolean {
        return this.smsCode.value?.let {
            // Completeness means exactly codeLength characters, so longer input also keeps the
            // button disabled.
            it.length == codeLength
        } ?: run {
            false
        }
    }

    /**
     * Clears the SMS error live data.
     */
    fun clearSmsError() {
        smsError.value = null
    }

    /**
     * Initiates the acceptance of the device using the SMS code.
     * Handles the flow of the use case and updates live data based on the result.
     *
     * @return Always true.
     */
    fun acceptDevice(): Boolean {
        // deviceState stays null until onSmsCodeChanged first runs, and a null state falls through
        // to the last branch.
        if (deviceState.value == ButtonState.ENABLED) {
            // Only ENABLED passes the check above, so a second call while LOADING starts no second
            // request.
            deviceState.value = ButtonState.LOADING
            launchBackground {
                // flowOn moves only the upstream use-case work to IO. The results are written with
                // postValue, which may be called from any thread.
                acceptDeviceUseCase.acceptDevice(smsCode.value).flowOn(Dispatchers.IO).collect {
                    // The button is re-enabled on every emission before the result is handled,
                    // including on success.
                    deviceState.postValue(ButtonState.ENABLED)
                    when (it) {
                        is AcceptDeviceResult.Success -> loading.postValue(true)
                        is AcceptDeviceResult.InvalidCode -> {
                            errorMessage.postValue(StringResources.invalidCodeMessage)
                        }
                        is AcceptDeviceResult.Locked -> {
                            smsError.postValue(DialogMessage.UNKNOWN_ERROR_EXIT)
                        }
                        is AcceptDeviceResult.UnknownError -> {
                            smsError.postValue(DialogMessage.UNKNOWN_ERROR)
                        }
                        is AcceptDeviceResult.SessionEnd -> {
                            smsError.postValue(DialogMessage.SESSION_ENDED)
                        }
                        is AcceptDeviceResult.InternetError -> {
                            smsError.postValue(DialogMessage.INTERNET_ERROR)
                        }
                    }
                }
            }
        } else if (deviceState.value == ButtonState.DISABLED && smsCode.value!!.isEmpty()) {
            errorMessage.value = LoginMessageIds.codeRequired
        } else {
            errorMessage.value = LoginMessageIds.codeIncomplete
        }
        // The result is always true, so it never tells whether a request started.
        return true
    }

    /**
     * Sends an SMS code to the registered device.
     * Checks if a minimum delay since the last code send has elapsed before sending a new code.
     */
    fun sendSmsCode() {
        // Integer division truncates, so a resend is refused until 21 whole seconds pass. For
        // example, 20 999 ms gives 20, which is not above DELAY. Only a successful send sets
        // lastSentTime, so a failed send starts no cooldown.
        if (lastSentTime.value != null && (System.currentTimeMillis() - lastSentTime.value!!) / 1000 <= DELAY) {
            resendError.value = LoginMessageIds.resendTooSoon
        } else {
            sendState.value = SendState.SENDING
            launchBackground {
                verifyDeviceUseCase.verifyDevice().flowOn(Dispatchers.IO).collect {
                    when (it) {
                        is VerifyDeviceUseCase.VerifyDeviceResult.Success -> {
                            sendState.postValue(SendState.SENT)
                            // resendError also carries the success notice, so clearResendError
                            // clears both kinds of message.
                            resendError.postValue(LoginMessageIds.smsSent)
                            // This is posted, not set, so the new timestamp lands asynchronously.
                            lastSentTime.postValue(System.currentTimeMillis())
                        }
                        is VerifyDeviceUseCase.VerifyDeviceResult.Locked -> {
                            sendState.postValue(SendState.ERROR)
                            smsError.postValue(DialogMessage.UNKNOWN_ERROR_EXIT)
                        }
                        is VerifyDeviceUseCase.VerifyDeviceResult.UnknownError -> {
                            sendState.postValue(SendState.ERROR)
                            smsError.postValue(DialogMessage.UNKNOWN_ERROR)
                        }
                        is VerifyDeviceUseCase.VerifyDeviceResult.SessionEnd -> {
                            sendState.postValue(SendState.ERROR)
                            smsError.postValue(DialogMessage.SESSION_ENDED)
                        }
                        is VerifyDeviceUseCase.VerifyDeviceResult.InternetError -> {
                            sendState.postValue(SendState.ERROR)
                            smsError.postValue(DialogMessage.INTERNET_ERROR)
                        }
                    }
                }
            }
        }
    }

    /**
     * Verifies an SMS message and extracts the code if possible.
     * Posts the code to a LiveData object and triggers device acceptance.
     *
     * @param message The SMS message containing the code.
     */
    fun verifySmsCode(message: String?) {
        if (message == null) {
            smsError.value = DialogMessage.WRONG_SMS_ERROR
        } else {
            // The extracted code only goes to the observable `code`. acceptDevice still reads
            // smsCode and deviceState, so it submits only once the typed value is complete.
            val code = extractCode(message)
            if (code != null) {
                this.code.value = code
                acceptDevice()
            } else {
                smsError.value = DialogMessage.WRONG_SMS_ERROR
            }
        }
    }

    /**
     * Updates the SMS code value in the ViewModel and triggers related state updates.
     *
     * @param smsCode The SMS code to update.
     */
    fun onSmsCodeChanged(smsCode: String) {
        this.smsCode.value = smsCode
        updateDeviceState()
        // Any edit dismisses the inline error shown by acceptDevice.
        errorMessage.value = null
    }

    fun stopLoading() {
        loading.value = false
    }

    /**
     * Clears the resend error live data.
     */
    fun clearResendError() {
        resendError.value = null
    }

    /**
     * Enum representing the different states of the SMS sending process.
     */
    enum class SendState {
        SENDING,
        SENT,
        ERROR,
    }

    companion object {
        const val codeLength = 8

        // Minimum number of seconds between two SMS sends
        private const val DELAY = 20L
    }
}

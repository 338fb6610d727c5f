/*
 * Drives the PIN confirmation screen by comparing the re-entered PIN with the first one and, on a
 * match, passing it to PinLoginUseCase2. setFirstPin must run before confirmPin. Button state
 * moves from DISABLED to ENABLED once the length is valid, to LOADING while saving, and back to
 * ENABLED on any result. Results reach the view through resultEvent or errorEvent, which the view
 * resets with clearResult and clearError.
 */
package pin

import button.ButtonState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.dialog.DialogMessage
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import login2.PinLoginUseCase2
import ui.PinValidator

class PinConfirmationViewModel(
    private val setPinUseCase: PinLoginUseCase2,
    private val pinHasher: PinValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Null until setFirstPin runs; pinInput starts as "", so confirming before that always reports
     * a mismatch.
     */
    private var firstPin: String? = null
    private val _buttonState: MutableLiveData<ButtonState> = MutableLiveData<ButtonState>(ButtonState.DISABLED)
    val buttonState: LiveData<ButtonState>
        get() = _buttonState

    private val _errorEvent: MutableLiveData<DialogMessage?> = MutableLiveData<DialogMessage?>()
    val errorEvent: LiveData<DialogMessage?>
        get() = _errorEvent

    private val pinInput : MutableLiveData<String> = MutableLiveData<String>("")
    private val _resultEvent : MutableLiveData<PinLoginUseCase2.LoginResult?> = MutableLiveData<PinLoginUseCase2.LoginResult?>(null)
    val resultEvent: LiveData<PinLoginUseCase2.LoginResult?>
        get() = _resultEvent

    fun clearError() {
        _errorEvent.value = null
    }

    fun clearResult() {
        _resultEvent.value = null
    }

    /**
     * Returns true whatever happens; for example, first PIN "1234" and input "1243" raise
     * PIN_MATCH_ERROR and the button keeps its current state.
     */
    fun confirmPin() = true.also {
        if (pinInput.value == firstPin) {
            _buttonState.value = ButtonState.LOADING
            savePin()
        } else {
            _errorEvent.value = DialogMessage.PIN_MATCH_ERROR
        }
    }

    fun showSecurePinTip() {
        _errorEvent.value = DialogMessage.SECURE_PIN
    }

    fun onPinChanged(pin: String) {
        pinInput.value = pin
        if (pinHasher.hasValidLength(pinInput.value!!)) {
            _buttonState.value = ButtonState.ENABLED
        } else {
            _buttonState.value = ButtonState.DISABLED
        }
    }

    fun setFirstPin(pin: String) {
        firstPin = pin
    }

    private fun savePin() = launchBackground {
        // flowOn moves the use case's upstream flow work onto the IO dispatcher, while collection
        // stays in the launching coroutine.
        setPinUseCase.login(pinInput.value).flowOn(Dispatchers.IO).collect(
            SavePinResultCollector()
        )
    }
    private inner class SavePinResultCollector : FlowCollector<PinLoginUseCase2.LoginResult> {
        override suspend fun emit(value: PinLoginUseCase2.LoginResult) {
            // postValue is used because emit can run off the main thread; the button is re-enabled
            // for every result, errors included.
            _buttonState.postValue(ButtonState.ENABLED)
            // Success, Cookies and SystemUnavailable are forwarded as results; UnknownError,
            // SessionEnd and InternetError become dialog messages instead.
            when (value) {
                is PinLoginUseCase2.LoginResult.Success -> _resultEvent.postValue(value)
                is PinLoginUseCase2.LoginResult.Cookies -> _resultEvent.postValue(value)
                is PinLoginUseCase2.LoginResult.SystemUnavailable -> _resultEvent.postValue(value)
                is PinLoginUseCase2.LoginResult.UnknownError -> _errorEvent.postValue(
                    DialogMessage.UNKNOWN_ERROR
                )
                is PinLoginUseCase2.LoginResult.SessionEnd -> _errorEvent.postValue(
                    DialogMessage.SESSION_ENDED
                )
                is PinLoginUseCase2.LoginResult.InternetError -> _errorEvent.postValue(
                    DialogMessage.INTERNET_ERROR
                )
            }
        }
    }

}

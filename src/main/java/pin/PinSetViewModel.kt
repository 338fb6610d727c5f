/*
 * Backs the first PIN entry. Each change stores the input and enables the button only when
 * PinValidator accepts its length. Submitting runs the full validation and either raises
 * pinAccepted or posts a dialog message. The view resets these with resetPinAccepted and
 * clearError after handling them.
 */
package pin

import button.ButtonState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.dialog.DialogMessage
import util.nonNullValue
import ui.PinValidator

class PinSetViewModel(
    private val pinHasher: PinValidator,
) : ViewModel() {

    private val _buttonState: MutableLiveData<ButtonState> = MutableLiveData<ButtonState>(ButtonState.DISABLED)
    val buttonState: LiveData<ButtonState>
        get() = _buttonState

    private val _errorEvent: MutableLiveData<DialogMessage?> = MutableLiveData<DialogMessage?>()
    val errorEvent: LiveData<DialogMessage?>
        get() = _errorEvent

    private val _pinInput : MutableLiveData<String> = MutableLiveData<String>("")
    val pinInput : LiveData<String>
        get() = _pinInput
    private val _pinAccepted : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val pinAccepted: LiveData<Boolean>
        get() = _pinAccepted

    fun clearError() {
        _errorEvent.value = null
    }

    fun resetPinAccepted() {
        _pinAccepted.value = false
    }

    /**
     * Always returns true, whether or not the PIN passes validation.
     */
    fun submitPin() = true.also {
        val pinInput = _pinInput.nonNullValue
        if (validatePin(pinInput)) {
            _pinAccepted.value = true
        }
    }

    fun showSecurePinTip() {
        _errorEvent.value = DialogMessage.SECURE_PIN
    }

    fun onPinChanged(pin: String) {
        _pinInput.value = pin
        // The length check only gates the button; the TOO_SHORT and UNSAFE checks run on submit.
        if (pinHasher.hasValidLength(_pinInput.value!!)) {
            _buttonState.value = ButtonState.ENABLED
        } else {
            _buttonState.value = ButtonState.DISABLED
        }
    }

    /**
     * Only TOO_SHORT and UNSAFE reject the PIN and set a matching error; every other status counts
     * as valid.
     */
    private fun validatePin(pin: String) = when (pinHasher.validate(pin)) {
        PinValidator.PinStatus.TOO_SHORT -> {
            _errorEvent.value = DialogMessage.PIN_TOO_SHORT
            false
        }

        PinValidator.PinStatus.UNSAFE -> {
            _errorEvent.value = DialogMessage.PIN_UNSAFE
            false
        }

        else -> true
    }
}

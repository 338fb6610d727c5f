/*
 * Holds the auto questionnaire answers, each in its own state flow with a read-only view, and
 * recomputes the next button status after every change. Restoring an AutoSavedState fills all
 * answers at once, then resets the button to disabled and recomputes it. Promo code text is
 * checked by PromoCodeValidator as it is typed. On continue, a checked terms box sends the code to
 * PostValidatePromoCodeUseCase, and the result becomes a navigation event or a field error. An
 * unchecked box navigates at once. Events stay in navigationEventFlow until clearNavigationEvent
 * or a later continue sets them back to null.
 */
package pl.jalralin.moje.feature.auto.questionnaire

import errors.ErrorCode
import steering.SteeringWheel
import text.LocalizedText
import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState.ENABLED_INPUT
import app.edittext.EditTextViewData
import app.util3.collectWith
import app.validation3.PromoCodeValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel
import button.ButtonStatus.DISABLED
import button.ButtonStatus.ENABLED
import button.ButtonStatus.LOADING
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.auto.promoCode.PostAutoPromoCodeRequest
import promocode.PostValidatePromoCodeUseCase
import vehicle.VehicleCategory
import vehicle.VehicleCategory.CAR
import vehicle.VehicleCategory.MOTORCYCLE

class AutoQuestionnaireViewModel(
    dispatcher: CoroutinesDispatcherProvider,
    private val validatePromoCodeInputUseCase: PromoCodeValidator,
    private val postValidatePromoCodeUseCase: PostValidatePromoCodeUseCase,
) : BaseViewModel(dispatcher) {

    /**
     * ERROR comes only from a failed promo code request; NAVIGATE_TO_NEXT_SCREEN comes from a
     * successful one or from continuing with terms unchecked.
     */
    enum class PromoCodeEvent { ERROR, NAVIGATE_TO_NEXT_SCREEN }

    /**
     * Null means the question is unanswered; updateSubmitEnabled keeps the button disabled while a
     * required answer is null.
     */
    private val _vehicleType = MutableStateFlow<VehicleCategory?>(null)
    private val _policyStarted = MutableStateFlow<Boolean?>(null)
    private val _isInsured = MutableStateFlow<Boolean?>(null)
    private val _isConsentGiven = MutableStateFlow<Boolean?>(null)
    private val _selectedCar = MutableStateFlow<SteeringWheel?>(null)
    private val _selectedOffer = MutableStateFlow<SteeringWheel?>(null)
    val selectedCarFlow: StateFlow<SteeringWheel?> get() = _selectedCar
    val selectedOfferFlow: StateFlow<SteeringWheel?> get() = _selectedOffer
    private val _isPromoCodeEnabled = MutableStateFlow(false)
    private val _isTermsChecked = MutableStateFlow(false)
    private val _promoCodeInputState = MutableStateFlow(EditTextViewData())

    /**
     * Kept apart from _vehicleType and set only on restore and in setVehicleInsured; it decides
     * whether the insured answer is required.
     */
    private val _isCar = MutableStateFlow(false)

    private val _submitState = MutableStateFlow(NextButtonState())
    private val _navigationEvent = MutableStateFlow<PromoCodeEvent?>(null)
    val navigationEventFlow: StateFlow<PromoCodeEvent?> get() = _navigationEvent
    val submitStateFlow: StateFlow<NextButtonState> get() = _submitState
    val promoCodeInputFlow: StateFlow<EditTextViewData> get() = _promoCodeInputState
    val consentFlow: StateFlow<Boolean?> get() = _isConsentGiven
    val policyStartedFlow: StateFlow<Boolean?> get() = _policyStarted
    val termsCheckedFlow: StateFlow<Boolean> get() = _isTermsChecked
    val promoCodeEnabledFlow: StateFlow<Boolean> get() = _isPromoCodeEnabled
    val insuredFlow: StateFlow<Boolean?> get() = _isInsured
    val carFlagFlow: StateFlow<Boolean> get() = _isCar

    val isTermsChecked: Boolean get() = _isTermsChecked.value

    fun clearNavigationEvent() {
        _navigationEvent.value = null
    }

    fun continueToNextScreen() = launchBackground {
        _navigationEvent.value = null
        // With terms checked, navigation waits for the server's verdict on the promo code;
        // otherwise nothing needs validating and the event is emitted directly.
        if (isTermsChecked) {
            submitPromoCode()
        } else {
            _navigationEvent.value = PromoCodeEvent.NAVIGATE_TO_NEXT_SCREEN
        }
    }

    fun onAutoSavedStateRestored(autoSavedState: AutoSavedState) {
        applyVehicleType(autoSavedState)
        applyPromoCodeEnabled(autoSavedState)
        applyPolicyStarted(autoSavedState)
        applyCarFlag(autoSavedState)
        applyConsent(autoSavedState)
        applySelectedCar(autoSavedState)
        applySelectedOffer(autoSavedState)
        applyTermsChecked(autoSavedState)
        applyPromoCodeInput(autoSavedState)
        // Runs after every apply call because updateSubmitEnabled reads the freshly restored
        // flows, including _vehicleType; the reset first gives a disabled button until that
        // recomputation lands.
        resetSubmitState()
        updateSubmitEnabled()
    }

    fun submitPromoCode() = launchBackground {
        // The button shows loading until the collected result triggers updateSubmitEnabled, which
        // replaces this status.
        _submitState.value = _submitState.value.copy(LOADING)

        // A null input is sent as an empty code rather than skipped.
        val input = PostAutoPromoCodeRequest(
            promoCode = _promoCodeInputState.value.input ?: ""
        )
        postValidatePromoCodeUseCase.execute(
            postAutoPromoCodeRequest = input
        ).flowOn(Dispatchers.IO).collect { it ->
            when (it) {
                is PostValidatePromoCodeUseCase.Result.Failure -> {
                    _navigationEvent.value = PromoCodeEvent.ERROR
                }

                is PostValidatePromoCodeUseCase.Result.InvalidCode -> {
                    // An invalid code does not navigate; instead the field error is set, which the
                    // screen shows on the input.
                    _navigationEvent.value = null
                    _promoCodeInputState.value = _promoCodeInputState.value.copy(
                        errorMessage = LocalizedText.UiTextRef(ErrorCode.INVALID_PROMO_CODE),
                    )
                }

                is PostValidatePromoCodeUseCase.Result.Success -> {
                    _navigationEvent.value = PromoCodeEvent.NAVIGATE_TO_NEXT_SCREEN
                }
            }
            // Runs for every result, so the button leaves the loading state whether the request
            // failed, was rejected or succeeded.
            updateSubmitEnabled()
        }
    }

    fun setSelectedCar(car: SteeringWheel?) {
        _selectedCar.value = car
        updateSubmitEnabled()
    }

    fun setSelectedOffer(offer: SteeringWheel?) {
        _selectedOffer.value = offer
        updateSubmitEnabled()
    }

    fun setConsent(value: Boolean) {
        _isConsentGiven.value = value
        updateSubmitEnabled()
    }

    fun setTermsChecked(value: Boolean) {
        _isTermsChecked.value = value
        updateSubmitEnabled()
    }

    fun setPolicyStarted(value: Boolean) {
        _policyStarted.value = value
        updateSubmitEnabled()
    }

    // Motorcycles only need the policy start answer; other vehicles need every answer.
    fun updateSubmitEnabled() = launchBackground {
        // The promo field only counts when the feature is enabled and terms are checked; for
        // example, enabled but unchecked gives true even for an invalid code.
        val isPromoValid = if (_isPromoCodeEnabled.value && _isTermsChecked.value) {
            _promoCodeInputState.value.isValid()
        } else {
            true
        }

        // Parsed as (isCar && answered) || !isCar, so non-car vehicles never need the insured
        // answer, while cars need a non-null one.
        val insuranceAnswered = _isCar.value && _isInsured.value != null || !_isCar.value
        // Declining consent is enough on its own; accepting it also requires a selected offer, and
        // a null consent counts as unanswered.
        val offerAnswered = _isConsentGiven.value == false || (_isConsentGiven.value == true && _selectedOffer.value != null)

        _submitState.value = _submitState.value.copy(
            if (_vehicleType.value == MOTORCYCLE) {
                if (_policyStarted.value == null || !isPromoValid) DISABLED else ENABLED
            } else if (_policyStarted.value == null || _isConsentGiven.value == null || _selectedCar.value == null || !offerAnswered || !insuranceAnswered || !isPromoValid) {
                DISABLED
            } else {
                ENABLED
            }
        )
    }

    fun validatePromoCode(promoCode: String) = launchBackground {
        // The raw text is stored before validation finishes so the field shows what was typed at
        // once.
        val updatedPromoCodeInput = _promoCodeInputState.value.copy(input = promoCode)
        _promoCodeInputState.value = updatedPromoCodeInput

        val validationFlow = validatePromoCodeInputUseCase.validate(promoCode)
            .flowOn(Dispatchers.IO)

        // Each result is copied onto the latest state, not onto updatedPromoCodeInput, so it
        // changes only the error message and keeps any newer input.
        validationFlow.collectWith { validationResult ->
            val updatedValidationInput = _promoCodeInputState.value.copy(
                errorMessage = when (validationResult) {
                    is ValidationResult.ValidationError -> validationResult.error
                    is ValidationResult.Valid -> null
                }
            )
            _promoCodeInputState.value = updatedValidationInput
            updateSubmitEnabled()
        }
    }

    fun setVehicleInsured(value: Boolean) {
        // Derives the car flag from the stored vehicle type, so it is only correct once the
        // vehicle type has been restored.
        _isCar.value = _vehicleType.value == CAR
        _isInsured.value = value
        updateSubmitEnabled()
    }

    private fun applyPromoCodeInput(autoSavedState: AutoSavedState) {
        // A null saved code becomes empty text; any earlier error is cleared and input is capped
        // at 30 characters.
        _promoCodeInputState.value = EditTextViewData(
            state = ENABLED_INPUT,
            input = autoSavedState.promoData.getPromoCode() ?: "",
            errorMessage = null,
            maxLength = 30,
        )
    }

    private fun applyTermsChecked(autoSavedState: AutoSavedState) {
        _isTermsChecked.value = autoSavedState.promoData.isPromoCodeChecked()
    }

    private fun applyPolicyStarted(autoSavedState: AutoSavedState) {
        _policyStarted.value = autoSavedState.vehiclePickerData.isLeased
    }

    private fun applyConsent(autoSavedState: AutoSavedState) {
        _isConsentGiven.value = autoSavedState.vehiclePickerData.isImported
    }

    private fun applyCarFlag(autoSavedState: AutoSavedState) {
        _isCar.value = autoSavedState.vehiclePickerData.category == CAR
        _isInsured.value = autoSavedState.vehiclePickerData.isTruck
    }

    private fun applyPromoCodeEnabled(autoSavedState: AutoSavedState) {
        // A missing configuration value disables the promo feature, so the promo field never
        // blocks the button.
        _isPromoCodeEnabled.value = autoSavedState.processData.configuration.promoCodeEnabled ?: false
    }

    private fun applyVehicleType(autoSavedState: AutoSavedState) {
        _vehicleType.value = autoSavedState.vehiclePickerData.category
    }

    private fun resetSubmitState() {
        _submitState.value = NextButtonState(DISABLED)
    }

    private fun applySelectedCar(autoSavedState: AutoSavedState) {
        _selectedCar.value = autoSavedState.vehiclePickerData.currentSteeringWheel
    }

    private fun applySelectedOffer(autoSavedState: AutoSavedState) {
        _selectedOffer.value = autoSavedState.vehiclePickerData.previousSteeringWheel
    }
}

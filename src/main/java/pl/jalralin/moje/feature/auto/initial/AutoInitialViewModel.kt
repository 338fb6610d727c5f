/*
 * Drives the first screen of a vehicle process: it fills a form from an AutoSavedState, validates
 * each field and decides whether the submit button is enabled. restoreAutoSavedState is the entry
 * point. If the saved process has no id or no query sections, it first runs AutoProcessUseCase and
 * maps each emitted state to ViewState. It loads the fields only on Success. Otherwise it loads
 * them at once. Each validate method writes the field's input into its state flow, collects the
 * validator's Flow on Dispatchers.IO and stores the error, if any. It then calls
 * refreshSubmitButtonState, which re-reads every flow to set the button status.
 */
package pl.jalralin.moje.feature.auto.initial

import androidx.compose.ui.text.input.KeyboardType
import address.ZipCodeValidator
import app.auto.picker.AutoProcessUseCase
import button.ButtonStatus
import button.NextButtonState
import util.date.DateUtils
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionEditTextViewData
import app.edittext.CessionInputState
import app.util3.collectWith
import app.util3.filterDigits
import app.util3.indexOfFirstOrNull
import app.util3.stripWhitespace
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import text.LocalizedText
import synonix.PlateState
import errors.ErrorCode
import rules.isEditable
import rules.isVisible
import app.auto.owners.AutoSavedState
import statement.StatementCheckBoxViewData
import statement.allMandatoryChecked
import transformation.MaskVisualTransformation
import app.validation3.DateValidator
import app.validation3.PhoneValidator
import app.validation3.PlateValidator
import app.validation3.RegonValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel

/**
 * Each injected validator returns a Flow of ValidationResult. AutoProcessUseCase returns a Flow of
 * AutoProcessState.
 */
class AutoInitialViewModel(
    private val startAutoProcessUseCase: AutoProcessUseCase,
    private val validateVehiclePlateUseCase: PlateValidator,
    private val validateRegonUseCase: RegonValidator,
    private val validateBirthdateUseCase: DateValidator,
    private val validatePhoneUseCase: PhoneValidator,
    private val validateZipCodeUseCase: ZipCodeValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Stays Loading until restoreAutoSavedState publishes a result. The submit button can only be
     * enabled while this holds Success.
     */
    private var _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    private val _plateState = MutableStateFlow(PlateState())
    /**
     * Null means the OFPDG choice is not offered for this process. True or false is the current
     * choice, seeded from the saved owner and changed by setOfpdgChoiceAvailable.
     */
    private val _ofpdgChoiceAvailableState = MutableStateFlow<Boolean?>(null)
    /**
     * Null whenever the OFPDG choice is not offered. While null, validateRegon only runs the
     * validator and changes no state.
     */
    private val _regonState = MutableStateFlow<CessionEditTextViewData?>(null)
    /**
     * Null when the birthdate section is not visible. The copy calls in the birthdate methods then
     * keep it null.
     */
    private val _birthdateState = MutableStateFlow<CessionEditTextViewData?>(null)
    private val _zipCodeState = MutableStateFlow(CessionEditTextViewData())
    private val _phoneState = MutableStateFlow(CessionEditTextViewData())
    private val _statements = MutableStateFlow<List<StatementCheckBoxViewData>>(emptyList())
    private val _submitButtonState = MutableStateFlow(NextButtonState())
    val viewState: StateFlow<ViewState>
        get() = _viewState
    val plateState: StateFlow<PlateState>
        get() = _plateState
    val ofpdgChoiceAvailableState: StateFlow<Boolean?>
        get() = _ofpdgChoiceAvailableState
    val regonState: StateFlow<CessionEditTextViewData?>
        get() = _regonState
    val birthdateState: StateFlow<CessionEditTextViewData?>
        get() = _birthdateState
    val zipCodeState: StateFlow<CessionEditTextViewData>
        get() = _zipCodeState
    val phoneState: StateFlow<CessionEditTextViewData>
        get() = _phoneState
    val statements: StateFlow<List<StatementCheckBoxViewData>>
        get() = _statements
    val submitButtonState: StateFlow<NextButtonState>
        get() = _submitButtonState
    /**
     * Gives the ids of checked statements in list order, dropping statements whose id is null.
     */
    val selectedStatementIds: List<String>
        get() = _statements.value.filter { it.isChecked }.mapNotNull { it.id }

    /**
     * Disables the button first, then seeds every field. Each field that has a saved value is
     * validated, and each such validation refreshes the button again.
     */
    private fun loadInitialState(autoSavedState: AutoSavedState) = launchBackground {
        _submitButtonState.value = NextButtonState(ButtonStatus.DISABLED)
        // A statement starts checked only if its contentId is among the accepted initial
        // statements. A missing statement list gives an empty list.
        _statements.value = autoSavedState
            .processData
            .initialStatements
            ?.statements
            ?.map { statement ->
                StatementCheckBoxViewData.fromProcessStatement(
                    processStatement = statement,
                    isChecked = autoSavedState.acceptedStatementsData.initialStatements.orEmpty()
                        .contains(statement.contentId)
                )
            } ?: emptyList()

        val v = autoSavedState.vehiclePlateNumber
        _plateState.value = PlateState(plate = v)
        // With no saved plate, no validation runs, so the plate keeps whatever error PlateState
        // has by default.
        v?.let { validatePlate(it) }

        val ofpdgChoiceAvailable = autoSavedState.processData
            .queryData.sections?.basicCustomerData?.ofpdgChoiceAvailable == true
        if (ofpdgChoiceAvailable) {
            _ofpdgChoiceAvailableState.value = autoSavedState.owner.ofpdg
            val r = autoSavedState.owner.regon
            // This v shadows the plate number above and holds the saved REGON value, which may be
            // null.
            val v = r.value
            val editable = autoSavedState.processData
                .queryData.sections?.basicCustomerData?.ofpdgData?.regon
                .isEditable()
            _regonState.value = CessionEditTextViewData(
                state = if (editable) CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                input = v.orEmpty(),
                keyboardType = KeyboardType.Number,
                maxLength = 14
            )
            // Validates when a REGON is saved, or when the field is locked; then even a blank
            // value is validated. An editable blank field starts without an error.
            if (v.isNullOrBlank().not() || editable.not()) {
                validateRegon(v.orEmpty())
            }
        } else {
            _ofpdgChoiceAvailableState.value = null
            _regonState.value = null
        }
        if (autoSavedState.processData
                .queryData.sections?.basicCustomerData?.birthdate
                .isVisible()
        ) {
            // The saved date is formatted as a short date. That text is both shown and passed to
            // the validator.
            val birthdate = autoSavedState.owner.birthDate
                ?.let { DateUtils.formatAsShortDate(it) }
            val editable = autoSavedState.processData
                .queryData.sections?.basicCustomerData?.birthdate
                .isEditable()
            _birthdateState.value = CessionEditTextViewData(
                input = birthdate.orEmpty(),
                state = if (editable) CessionInputState.ENABLED_CLICK else CessionInputState.DISABLED_CLICK
            )
            birthdate?.let { validateBirthdate(it) }
        } else {
            _birthdateState.value = null
        }
        val zipCode = autoSavedState.owner.registeredPostalCode
        _zipCodeState.value = CessionEditTextViewData(
            input = zipCode?.value.orEmpty(),
            keyboardType = KeyboardType.Number,
            maxLength = 5,
            visualTransformation = MaskVisualTransformation(MaskVisualTransformation.Mask.ZIP_CODE)
        )
        // The stored input is the filtered value of the saved code, while the validator receives
        // the saved string unchanged.
        zipCode?.value?.let {
            validateZipCode(
                zipCode = it.filterDigits(),
                transformedZipCode = it
            )
        }
        // Whitespace is stripped before the phone is stored and validated under the 9-character
        // limit and the phone mask.
        val phone = autoSavedState.owner.phoneNumber?.stripWhitespace()
        _phoneState.value = CessionEditTextViewData(
            input = phone.orEmpty(),
            keyboardType = KeyboardType.Number,
            maxLength = 9,
            visualTransformation = MaskVisualTransformation(MaskVisualTransformation.Mask.PHONE)
        )
        phone?.let { validatePhoneNumber(it) }
    }

    /**
     * Shows Loading, then either starts the process or loads the saved data directly. In the first
     * branch each emitted state replaces the view state, so Error, SystemUnavailable or Callback
     * can follow one another.
     */
    fun restoreAutoSavedState(
        autoSavedState: AutoSavedState
    ) = launchBackground {
        _viewState.value = ViewState.Loading
        if (autoSavedState.processData.processId.isBlank()
            || autoSavedState.processData.queryData.sections == null
        ) {
            startAutoProcessUseCase.startAutoProcess(autoSavedState).collect {
                val newState = when (it) {
                    is AutoProcessUseCase.AutoProcessState.Error -> ViewState.Error(it.exception)
                    is AutoProcessUseCase.AutoProcessState.SystemUnavailable ->
                        ViewState.SystemUnavailable(it.unavailabilityEndDate)

                    AutoProcessUseCase.AutoProcessState.Callback -> ViewState.Callback
                    AutoProcessUseCase.AutoProcessState.Success -> ViewState.Success
                }
                // Only Success fills the form. loadInitialState is launched before Success is
                // published, in its own background job.
                if (newState is ViewState.Success) {
                    loadInitialState(autoSavedState)
                }
                _viewState.value = newState
            }
        } else {
            // Process id and sections are already present, so no process start is needed.
            loadInitialState(autoSavedState)
            _viewState.value = ViewState.Success
        }
    }

    /**
     * Converts the picked epoch milliseconds to a local date. It writes that date as a short date
     * into the birthdate state and then validates the same text.
     */
    fun onBirthdateSelected(epochMillis: Long) {
        val localizedBirthDate = DateUtils.localDateOf(epochMillis)
        _birthdateState.value = _birthdateState.value?.copy(
            input = DateUtils.formatAsShortDate(localizedBirthDate!!)
        )
        validateBirthdate(DateUtils.formatAsShortDate(localizedBirthDate))
    }

    /**
     * Stores the text first so the shown input matches what is validated. Each result then sets or
     * clears the error and refreshes the button.
     */
    fun validateBirthdate(birthdate: String) = launchBackground {
        _birthdateState.value = _birthdateState.value?.copy(input = birthdate)
        validateBirthdateUseCase.validateDate(birthdate)
            .flowOn(Dispatchers.IO)
            .collectWith {
                val error = when (it) {
                    is ValidationResult.ValidationError -> it.error
                    is ValidationResult.Valid -> null
                }
                _birthdateState.value = _birthdateState.value?.copy(errorMessage = error)
                refreshSubmitButtonState()
            }
    }

    /**
     * Shared by the phone and zip code flows. A ValidationError sets its error message, Valid
     * clears it, and the button is recomputed.
     */
    private fun MutableStateFlow<CessionEditTextViewData>.setValidationResult(it: ValidationResult) {
        val error = when (it) {
            is ValidationResult.ValidationError -> it.error
            is ValidationResult.Valid -> null
        }
        value = value.copy(errorMessage = error)
        refreshSubmitButtonState()
    }

    fun setOfpdgChoiceAvailable(available: Boolean) = launchBackground {
        _ofpdgChoiceAvailableState.value = available
        refreshSubmitButtonState()
    }

    /**
     * Birthdate counts as valid when its field is absent. When the OFPDG choice is true, a null
     * REGON field counts as invalid, so for example true with no REGON state keeps the button
     * disabled.
     */
    fun refreshSubmitButtonState() = launchBackground {
        var isBirthDateValid = _birthdateState.value?.isValid() ?: true
        // With the OFPDG choice available, the REGON check takes the place of the birthdate check
        if (ofpdgChoiceAvailableState.value == true) {
            isBirthDateValid = _regonState.value?.isValid() == true
        }
        val areMandatoryStatementsChecked = _statements.value.allMandatoryChecked()

        // Every condition must hold. Any field still holding an error, or any unchecked mandatory
        // statement, yields DISABLED.
        val isValid = _viewState.value is ViewState.Success && _plateState.value.isValid()
                && _zipCodeState.value.isValid() && _phoneState.value.isValid() && areMandatoryStatementsChecked
                && isBirthDateValid
        _submitButtonState.value = _submitButtonState.value.withStatus(
            if (isValid) ButtonStatus.ENABLED else ButtonStatus.DISABLED
        )
    }

    fun validatePhoneNumber(phoneNumber: String) = launchBackground {
        _phoneState.value = _phoneState.value.copy(input = phoneNumber)
        validatePhoneUseCase.validate(phoneNumber).flowOn(Dispatchers.IO)
            .collectWith {
                _phoneState.setValidationResult(it)
            }
    }

    /**
     * Any ValidationError is shown as the fixed invalidRegon text, not the validator's own error.
     */
    fun validateRegon(regon: String) = launchBackground {
        _regonState.value = _regonState.value?.copy(input = regon)
        validateRegonUseCase.validate(regon).flowOn(Dispatchers.IO).collectWith {
            _regonState.value = _regonState.value?.copy(
                errorMessage = when (it) {
                    is ValidationResult.ValidationError -> LocalizedText.UiTextRef(ErrorCode.invalidRegon)
                    is ValidationResult.Valid -> null
                }
            )
            refreshSubmitButtonState()
        }
    }

    fun validatePlate(plate: String) = launchBackground {
        _plateState.value = _plateState.value.copy(plate = plate)
        validateVehiclePlateUseCase.validate(plate).flowOn(Dispatchers.IO).collectWith {
            val error = when (it) {
                is ValidationResult.ValidationError -> it.error
                is ValidationResult.Valid -> null
            }
            _plateState.value = _plateState.value.copy(error = error)
            refreshSubmitButtonState()
        }
    }

    /**
     * zipCode is what is stored as input. transformedZipCode is what the validator checks;
     * loadInitialState passes the filtered value as the first and the saved string as the second.
     */
    fun validateZipCode(zipCode: String, transformedZipCode: String) = launchBackground {
        _zipCodeState.value = _zipCodeState.value.copy(input = zipCode)
        validateZipCodeUseCase.checkZipCode(transformedZipCode).flowOn(Dispatchers.IO)
            .collectWith {
                _zipCodeState.setValidationResult(it)
            }
    }

    /**
     * An unknown contentId changes nothing and skips the refresh. A match replaces the list with a
     * copy in which only that statement's isChecked differs.
     */
    fun updateStatementSelection(contentId: String, checked: Boolean) {
        _statements.value.indexOfFirstOrNull {
            it.id == contentId
        }?.let { index ->
            _statements.value = _statements.value.toMutableList().apply {
                set(
                    index,
                    get(index).copy(isChecked = checked)
                )
            }.toList()
            refreshSubmitButtonState()
        }
    }

    /**
     * isNotLoading is true for every state except Loading.
     */
    sealed class ViewState {
        val isNotLoading
            get() = this !is Loading

        data object Loading : ViewState()
        data object Callback : ViewState()
        data object Success : ViewState()
        data class Error(val exception: Exception) : ViewState()
        /**
         * The end date may be null when the use case supplies none.
         */
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : ViewState()
    }
}

/*
 * Holds the owner form's state and validates its first name, last name and PESEL fields. Until
 * initialize runs, the state is the default empty form. initialize rebuilds the state from saved
 * data, fills in the prefilled values and starts validation for any that are not blank. Each edit
 * stores the raw input at once and then launches a validation that runs in the background. Its
 * result sets the field's error message only if the input has not changed since. Address validity
 * and the same-address checkbox arrive through setters. Every write that can change validity ends
 * by recomputing nextButtonState from all the flags.
 */
package solteza

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.form.FieldUtils
import app.edittext.KeyboardTypes.Default as KeyboardTypeProvider
import text.StringUtils
import app.util3.collectWith
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

internal class FillOwnerViewModel(
    validatePeselUseCase: PeselValidator,
    private val validateFirstOrLastNameUseCase: NameValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val peselUseCase = validatePeselUseCase

    /**
     * The single mutable copy of the form state; every method reads and writes it through here.
     */
    private val _uiState = MutableStateFlow(FillOwnerUiState())
    /**
     * Exposed with the read-only StateFlow type, so callers can observe the state but not assign
     * it.
     */
    val uiState: StateFlow<FillOwnerUiState>
        get() = _uiState

    /**
     * Replaces the whole state, so earlier edits are dropped. The button stays disabled until the
     * recomputation at the end and after each validation result.
     */
    fun initialize(savedState: AutoSavedState) {
        val isCorrespondenceSameEnabled = savedState.ownersData.isOwnerAddressForCorrespondenceSame
        // Co-owner PESELs are kept in the state so validatePesel can check the owner's PESEL
        // against them.
        val peselsAlreadyAdded = savedState.coOwnerPesels

        // Building a fresh state clears every field and sets both address validity flags to false,
        // and they stay false until the setters report otherwise.
        _uiState.value =
            FillOwnerUiState(
                peselsAlreadyAdded = peselsAlreadyAdded,
                isCorrespondenceAddressTheSameChecked = isCorrespondenceSameEnabled,
                nextButtonState = NextButtonState(ButtonStatus.DISABLED)
            )

        // Each update call may launch a validation whose result arrives later. The button computed
        // by the last call therefore reflects only the state before any of those results.
        updateFirstName(savedState)
        updateLastName(savedState)
        updatePesel(savedState)
        updateNextButtonState()
    }

    fun onFirstNameChanged(newValue: String) {
        // The input is stored before validation starts, so the field shows the typed text while
        // the result is pending.
        _uiState.update { it.copy(firstNameViewData = _uiState.value.firstNameViewData.copy(input = newValue)) }
        validateName(newValue, NameField.FIRST_NAME)
    }

    fun onLastNameChanged(newValue: String) {
        _uiState.update { it.copy(lastNameViewData = _uiState.value.lastNameViewData.copy(input = newValue)) }
        validateName(newValue, NameField.LAST_NAME)
    }

    fun onPeselChanged(newValue: String) {
        _uiState.update { it.copy(peselViewData = _uiState.value.peselViewData.copy(input = newValue)) }
        validatePesel(newValue)
    }

    /**
     * Address validity is never computed here. It is only stored from these setters, and each one
     * recomputes the button.
     */
    fun setRegisteredAddressValid(isValid: Boolean) {
        _uiState.update { it.copy(isRegisteredAddressValid = isValid) }
        updateNextButtonState()
    }

    fun setCorrespondenceValid(isValid: Boolean) {
        _uiState.update { it.copy(isCorrespondenceAddressValid = isValid) }
        updateNextButtonState()
    }

    /**
     * Toggling the checkbox decides whether correspondence validity counts toward the button, so
     * the button is recomputed.
     */
    fun setCorrespondenceSameChecked(isChecked: Boolean) {
        _uiState.update { it.copy(isCorrespondenceAddressTheSameChecked = isChecked) }
        updateNextButtonState()
    }

    private fun updateFirstName(savedState: AutoSavedState) {
        // A missing saved field and a null value both become an empty input.
        val firstName = savedState.owner.firstName?.value ?: ""
        // The field view data is built anew rather than copied, so an earlier error message is
        // dropped. FieldUtils.isEditable on the saved field chooses between enabled and disabled
        // input.
        _uiState.update {
            it.copy(
                firstNameViewData = EditTextViewData(
                    state =
                    if (FieldUtils.isEditable(savedState.owner.firstName))
                        CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                    input = firstName
                )
            )
        }
        // Blank prefilled values are not validated, so empty fields open without an error.
        if (!StringUtils.isBlank(firstName)) {
            validateName(firstName, NameField.FIRST_NAME)
        }
    }

    private fun updateLastName(savedState: AutoSavedState) {
        val lastName = savedState.owner.lastName?.value ?: ""
        _uiState.update {
            it.copy(
                lastNameViewData = EditTextViewData(
                    state =
                    if (FieldUtils.isEditable(savedState.owner.lastName))
                        CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                    input = lastName
                )
            )
        }
        if (!StringUtils.isBlank(lastName)) {
            validateName(lastName, NameField.LAST_NAME)
        }
    }

    private fun updatePesel(savedState: AutoSavedState) {
        val pesel = savedState.owner.pesel?.value ?: ""
        // maxLength of 11 limits the field to the eleven characters of a PESEL, and the keyboard
        // type comes from KeyboardTypes.Default.
        _uiState.update {
            it.copy(
                peselViewData = EditTextViewData(
                    state =
                    if (FieldUtils.isEditable(savedState.owner.pesel))
                        CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                    input = pesel,
                    maxLength = 11,
                    keyboardType = KeyboardTypeProvider.keyboardType()
                )
            )
        }
        if (!StringUtils.isBlank(pesel)) {
            validatePesel(pesel)
        }
    }

    /**
     * Reads the current state and then writes only nextButtonState, leaving every other property
     * as it was.
     */
    private fun updateNextButtonState() {
        val firstNameValid = _uiState.value.firstNameViewData.isValid()
        val lastNameValid = _uiState.value.lastNameViewData.isValid()
        val peselValid = _uiState.value.peselViewData.isValid()
        // When "same address" is checked, the else branch returns that flag, which is always true.
        // Example: checked=true with correspondence invalid still counts as valid.
        val correspondenceAddressValid = if (!_uiState.value.isCorrespondenceAddressTheSameChecked) {
            _uiState.value.isCorrespondenceAddressValid
        } else {
            _uiState.value.isCorrespondenceAddressTheSameChecked
        }
        val isRegisteredAddressValid = _uiState.value.isRegisteredAddressValid
        // The button is enabled only when all five checks hold.
        val isButtonEnabled = firstNameValid && lastNameValid &&
            peselValid && isRegisteredAddressValid && correspondenceAddressValid
        // The new ButtonStatus is passed as the first argument of NextButtonState.copy, and any
        // other properties of the button state are kept.
        _uiState.update {
            it.copy(
                nextButtonState = _uiState.value.nextButtonState.copy(
                    if (isButtonEnabled) ButtonStatus.ENABLED else ButtonStatus.DISABLED
                )
            )
        }
    }

    /**
     * Runs through launchBackground, so the result is applied when the flow emits rather than
     * before this call returns.
     */
    private fun validateName(value: String?, nameLabel: NameField) =
        launchBackground {
            // flowOn moves the validator's upstream work to Dispatchers.IO, and each result is
            // handled in the collectWith lambda.
            validateFirstOrLastNameUseCase
                .validateName(value ?: "", nameLabel)
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    when (nameLabel) {
                        // A result is applied only if the field still holds the text that was
                        // validated. For example, typing "An" and then "Ann" launches two
                        // validations. A late result for "An" is then skipped because the input is
                        // now "Ann".
                        NameField.FIRST_NAME -> if (_uiState.value.firstNameViewData.input == (value ?: "")) _uiState.update {
                            it.copy(
                                firstNameViewData = _uiState.value.firstNameViewData.copy(
                                    errorMessage = result.findError()
                                )
                            )
                        }
                        // The same stale-result check, applied to the last name field.
                        NameField.LAST_NAME -> if (_uiState.value.lastNameViewData.input == (value ?: "")) _uiState.update {
                            it.copy(
                                lastNameViewData = _uiState.value.lastNameViewData.copy(
                                    errorMessage = result.findError()
                                )
                            )
                        }
                    }
                    // The button is recomputed after each result because the error message feeds
                    // isValid.
                    updateNextButtonState()
                }
        }

    /**
     * Works like validateName but for the PESEL, and it also passes the co-owner PESELs to the
     * validator.
     */
    private fun validatePesel(pesel: String?) =
        launchBackground {
            // PESELs already added are read when validation starts, so a PESEL that duplicates a
            // co-owner's can be flagged.
            peselUseCase.validatePesel(pesel ?: "", pesels = _uiState.value.peselsAlreadyAdded)
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    if (_uiState.value.peselViewData.input == (pesel ?: "")) _uiState.update {
                        it.copy(
                            peselViewData = _uiState.value.peselViewData.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                    // Runs even when a stale result was skipped, in which case the button is
                    // recomputed from unchanged fields.
                    updateNextButtonState()
                }
        }
}

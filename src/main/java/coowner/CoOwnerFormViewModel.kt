/*
 * Keeps a co-owner form's state in one StateFlow, fills it from saved data and checks each field
 * in the background. loadCoOwner resets the whole state, then each field is filled in and, if it
 * is not blank, a check is launched. The input handlers store the typed text first and then launch
 * a check. Each check result is written only while the field still holds the text that was
 * checked. The next-button status is then worked out again from the current state.
 */
package coowner

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState.DISABLED_INPUT
import app.edittext.CessionInputState.ENABLED_INPUT
import app.edittext.EditTextViewData
import rules.isEditable
import app.edittext.KeyboardTypes
import app.util3.collectWith
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.RegonValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel
import text.LocalizedText
import button.ButtonStatus.DISABLED
import button.ButtonStatus.ENABLED
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData

class CoOwnerFormViewModel(
    private val validatePeselUseCase: PeselValidator,
    private val validateRegonUseCase: RegonValidator,
    private val validateFirstOrLastNameUseCase: NameValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val _uiState = MutableStateFlow(AutoFillCoOwnerUiState())
    val uiState: StateFlow<AutoFillCoOwnerUiState>
        get() = _uiState

    /**
     * Works out the next-button status from the current state: first name, last name, PESEL, the
     * registered-address flag and, only when the company box is true, the REGON. For example, with
     * the box unchecked and an invalid REGON, the button is still ENABLED if the rest pass. Since
     * loadCoOwner sets the address flag to false, the button stays DISABLED until
     * setProcessing(true) is called.
     */
    fun updateSubmitState() {
        _uiState.update { validatedUiState ->
            val firstNameValid = validatedUiState.firstNameViewData.isValid()
            val lastNameValid = validatedUiState.lastNameViewData.isValid()
            val peselValid = validatedUiState.peselViewData.isValid()
            // REGON only counts when the co-owner is marked as having a company
            val regonValid = if (validatedUiState.isCoOwnerHasCompanyChecked == true) {
                validatedUiState.regonViewData.isValid()
            } else {
                true
            }

            val isAllValid =
                firstNameValid && lastNameValid && peselValid && validatedUiState.isRegisteredAddressValid && regonValid

            validatedUiState.copy(nextButtonState = validatedUiState.nextButtonState.withStatus(if (isAllValid) ENABLED else DISABLED))
        }
    }

    /**
     * The input is captured in the update lambda, so a late result is dropped. For example, if
     * "An" is checked but "Ann" is stored before the result arrives, the state comes back
     * unchanged.
     */
    private fun validateNameAsync(input: String?, field: NameField) = validateFieldAsync(
        input = input,
        validateFn = { validateFirstOrLastNameUseCase.validateName(it, field) },
        update = { state, error ->
            when (field) {
                NameField.FIRST_NAME -> if (state.firstNameViewData.input != input.orEmpty()) state else state.copy(
                    firstNameViewData = state.firstNameViewData.copy(
                        errorMessage = error
                    )
                )
                NameField.LAST_NAME -> if (state.lastNameViewData.input != input.orEmpty()) state else state.copy(
                    lastNameViewData = state.lastNameViewData.copy(
                        errorMessage = error
                    )
                )
            }
        }
    )

    /**
     * The list of PESELs already added is read from the state when the check starts. A duplicate
     * is judged against the owners known at that moment.
     */
    private fun validatePeselAsync(input: String?) = validateFieldAsync(
        input = input,
        validateFn = {
            validatePeselUseCase.validatePesel(
                pesel = it,
                pesels = _uiState.value.peselsAlreadyAdded
            )
        },
        update = { state, error ->
            if (state.peselViewData.input != input.orEmpty()) state else state.copy(
                peselViewData = state.peselViewData.copy(
                    errorMessage = error
                )
            )
        }
    )

    /**
     * Has the same rule as the name checks: the error lands only while regonViewData still holds
     * the input that was checked.
     */
    private fun validateRegonAsync(input: String?) = validateFieldAsync(
        input = input,
        validateFn = validateRegonUseCase::validate,
        update = { state, error ->
            if (state.regonViewData.input != input.orEmpty()) state else state.copy(
                regonViewData = state.regonViewData.copy(
                    errorMessage = error
                )
            )
        }
    )

    /**
     * Runs the validation flow upstream on Dispatchers.IO inside launchBackground. For each
     * emitted result it applies the field's update with the result's error, then recomputes the
     * button. Because of this, the button follows every error change, including errors that are
     * dropped as stale.
     */
    private fun validateFieldAsync(
        input: String?,
        validateFn: (String) -> Flow<ValidationResult>,
        update: (AutoFillCoOwnerUiState, LocalizedText?) -> AutoFillCoOwnerUiState
    ) = launchBackground {
        validateFn(input.orEmpty())
            .flowOn(Dispatchers.IO)
            .collectWith {
                _uiState.update { state ->
                    update(state, it.findError())
                }
                updateSubmitState()
            }
    }

    /**
     * Replaces the whole state before any field is filled, so the update helpers copy onto fresh
     * defaults and not onto the previous co-owner. If getCoOwnerAt gives null, every field is
     * empty, no check is launched and the button stays DISABLED.
     */
    fun loadCoOwner(
        autoSavedState: AutoSavedState,
        coOwnerIndex: Int,
        viewType: AutoFillCoOwnerViewType,
    ) {
        val coOwner = autoSavedState.ownersData.getCoOwnerAt(coOwnerIndex)

        _uiState.value = AutoFillCoOwnerUiState(
            viewType = viewType,
            isCepikProcess = autoSavedState.hasCepikDataLoaded,
            isRegisteredAddressValid = false,
            isCoOwnerHasCompanyChecked = coOwner?.ofpdg,
            coOwnerIndex = coOwnerIndex,
            peselsAlreadyAdded = autoSavedState.collectOwnerPesels(coOwnerIndex),
            nextButtonState = NextButtonState(status = DISABLED)
        )

        updateFirstName(coOwner)
        updateLastName(coOwner)
        updatePesel(coOwner)
        updateRegon(coOwner)
        // Runs straight away with the view data just set. Any checks launched above recompute the
        // button again when they emit.
        updateSubmitState()
    }

    /**
     * Whether the field is enabled depends on isEditable of the saved value. A blank name launches
     * no check, so an empty field shows no error when it loads.
     */
    private fun updateFirstName(coOwner: AutoCoOwnerData?) {
        val firstName = coOwner?.firstName?.value.orEmpty()
        val validatedViewData = EditTextViewData(
            state = if (coOwner?.firstName.isEditable()) ENABLED_INPUT else DISABLED_INPUT,
            input = firstName
        )

        _uiState.update {
            it.copy(firstNameViewData = validatedViewData)
        }

        if (firstName.isNotBlank()) {
            validateNameAsync(firstName, NameField.FIRST_NAME)
        }
    }

    private fun updateLastName(coOwner: AutoCoOwnerData?) {
        val lastName = coOwner?.lastName?.value.orEmpty()
        val validatedViewData = EditTextViewData(
            state = if (coOwner?.lastName.isEditable()) ENABLED_INPUT else DISABLED_INPUT,
            input = lastName
        )

        _uiState.update {
            it.copy(lastNameViewData = validatedViewData)
        }

        if (lastName.isNotBlank()) {
            validateNameAsync(lastName, NameField.LAST_NAME)
        }
    }

    /**
     * The field is capped at 11 characters and uses the numeric keyboard. The check runs only for
     * a non-blank saved value.
     */
    private fun updatePesel(coOwner: AutoCoOwnerData?) {
        val pesel = coOwner?.pesel?.value.orEmpty()
        val validatedViewData = EditTextViewData(
            state = if (coOwner?.pesel.isEditable()) ENABLED_INPUT else DISABLED_INPUT,
            input = pesel,
            maxLength = 11,
            keyboardType = KeyboardTypes.numeric()
        )

        _uiState.update {
            it.copy(peselViewData = validatedViewData)
        }

        if (pesel.isNotBlank()) {
            validatePeselAsync(pesel)
        }
    }

    /**
     * Works like updatePesel but with a 14-character cap. The REGON is checked even when the
     * company box is not true, though updateSubmitState ignores it in that case.
     */
    private fun updateRegon(coOwner: AutoCoOwnerData?) {
        val regon = coOwner?.regon?.value.orEmpty()
        val validatedViewData = EditTextViewData(
            state = if (coOwner?.regon.isEditable()) ENABLED_INPUT else DISABLED_INPUT,
            input = regon,
            maxLength = 14,
            keyboardType = KeyboardTypes.numeric()
        )

        _uiState.update {
            it.copy(regonViewData = validatedViewData)
        }

        if (regon.isNotBlank()) {
            validateRegonAsync(regon)
        }
    }

    /**
     * The input is stored first, then validated. Every keystroke launches its own validation,
     * whose error is copied onto the view data only while it still holds that input.
     */
    fun onFirstNameInput(input: String) {
        _uiState.update {
            it.copy(firstNameViewData = _uiState.value.firstNameViewData.copy(input = input))
        }
        validateNameAsync(input, NameField.FIRST_NAME)
    }

    /**
     * Works the same way as the first-name handler: it stores the input and then launches a check
     * that will only write its error while this input is still in place.
     */
    fun onLastNameInput(input: String) {
        _uiState.update {
            it.copy(lastNameViewData = _uiState.value.lastNameViewData.copy(input = input))
        }
        validateNameAsync(input, NameField.LAST_NAME)
    }

    /**
     * The PESEL check runs against the peselsAlreadyAdded list set by loadCoOwner.
     */
    fun onPeselInput(input: String) {
        _uiState.update {
            it.copy(peselViewData = _uiState.value.peselViewData.copy(input = input))
        }
        validatePeselAsync(input)
    }

    /**
     * The REGON error is updated on every keystroke, whatever the state of the company box.
     */
    fun onRegonInput(input: String) {
        _uiState.update {
            it.copy(regonViewData = _uiState.value.regonViewData.copy(input = input))
        }
        validateRegonAsync(input)
    }

    /**
     * The box decides whether the REGON counts toward the button. A blank REGON needs only a
     * recompute. Otherwise the REGON is checked again, and that check recomputes the button when
     * it emits.
     */
    fun onConsentChanged(checked: Boolean) {
        _uiState.update { it.copy(isCoOwnerHasCompanyChecked = checked) }

        if (_uiState.value.regonViewData.input.isBlank()) {
            updateSubmitState()
        } else {
            validateRegonAsync(_uiState.value.regonViewData.input)
        }
    }

    /**
     * Writes the flag into isRegisteredAddressValid, the value updateSubmitState reads. The
     * recompute that follows makes the button reflect it at once.
     */
    fun setProcessing(isProcessing: Boolean) {
        _uiState.update { it.copy(isRegisteredAddressValid = isProcessing) }
        updateSubmitState()
    }
}

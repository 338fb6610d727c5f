/*
 * Holds the UI state for an owner-data form and recomputes the next button's status from it.
 * initialize replaces the whole state from a saved HomeState and fills the first name, last name
 * and optional PESEL fields with their editable flags and saved text. Each setter writes into the
 * single MutableStateFlow, then either recomputes the button at once or starts an asynchronous
 * validation. A validation result is written back only if the field text has not changed since,
 * and the button is then recomputed again. The view type decides which address flags count and
 * whether the contact fields count toward enabling the button.
 */
package home.solteza

import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.form.FieldUtils
import app.util3.collectWith
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType

/**
 * ViewModel for filling in the home owner data: validates the owner's name and PESEL
 * and controls the state of the next button.
 */
internal class HomeOwnerFillViewModel(
    private val validatePeselUseCase: PeselValidator,
    private val validateFirstOrLastNameUseCase: NameValidator,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * This is the only mutable copy of the screen state; every method changes it through update or
     * a full replacement.
     */
    private val _state = MutableStateFlow(HomeFillOwnerUiState())
    val state: StateFlow<HomeFillOwnerUiState> = _state

    /**
     * This must run before the setters: it replaces the whole state, so any earlier input or
     * validation result is dropped. Both address validity flags start false, so with unchecked
     * checkboxes the button stays disabled until the matching setter passes true.
     */
    fun initialize(
        savedState: HomeState,
        viewType: HomeFillOwnerViewType
    ) {
        // Owners without a PESEL are skipped, and the list is handed to every later PESEL
        // validation.
        val existingPesels = savedState.owners.mapNotNull { it.pesel }
        
        val isResidentialAddressValid = savedState.ownerContacts.isResidentialAddressTheSameAsProperty
        val isCorrespondenceAddressValid = savedState.ownerContacts.isCorrespondenceAddressTheSameAsResidential

        _state.value = HomeFillOwnerUiState(
            viewType = viewType,
            isResidentialAddressValid = false,
            isCorrespondenceAddressValid = false,
            isResidentialTheSameAsPropertyChecked = isResidentialAddressValid,
            isCorrespondenceTheSameAsResidentialChecked = isCorrespondenceAddressValid,
            peselsAlreadyAdded = existingPesels,
            nextButtonState = NextButtonState(ButtonStatus.DISABLED)
        )

        // The binds run after the state reset so their updates land on the fresh state. Each one
        // that has a saved value also starts a validation, whose result arrives later and
        // recomputes the button again.
        bindFirstName(savedState)
        bindLastName(savedState)
        bindPesel(savedState)

        // This gives the button a status right away from the address flags and the just-bound
        // field data, before any validation has finished.
        updateSubmitEnabled()
    }

    /**
     * Sets the checkbox that makes the correspondence part copy the residential result in
     * updateSubmitEnabled.
     */
    fun setAgreementChecked(checked: Boolean) {
        _state.update { it.copy(isCorrespondenceTheSameAsResidentialChecked = checked) }
        updateSubmitEnabled()
    }

    /**
     * Stores the value as the correspondence address validity flag, which counts only while the
     * correspondence checkbox is unchecked.
     */
    fun setEditEnabled(enabled: Boolean) {
        _state.update { it.copy(isCorrespondenceAddressValid = enabled) }
        updateSubmitEnabled()
    }

    /**
     * Stores the value as the residential address validity flag, which counts only while the
     * residential checkbox is unchecked.
     */
    fun setReadOnly(readOnly: Boolean) {
        _state.update { it.copy(isResidentialAddressValid = readOnly) }
        updateSubmitEnabled()
    }

    /**
     * Stores the value as the residential-same-as-property checkbox; when true, the residential
     * part counts as valid whatever its validity flag says.
     */
    fun setHasChanges(hasChanges: Boolean) {
        _state.update { it.copy(isResidentialTheSameAsPropertyChecked = hasChanges) }
        updateSubmitEnabled()
    }

    /**
     * The text is written before validation starts, so the stale-result check in validateName
     * compares against it. The previous error message stays until the new result arrives.
     */
    fun setFirstName(newValue: String) {
        _state.update { currentState ->
            currentState.copy(
                firstNameViewData = _state.value.firstNameViewData.copy(input = newValue)
            )
        }
        validateName(newValue, NameField.FIRST_NAME)
    }

    fun setLastName(newValue: String) {
        _state.update { currentState ->
            currentState.copy(
                lastNameViewData = _state.value.lastNameViewData.copy(input = newValue)
            )
        }
        validateName(newValue, NameField.LAST_NAME)
    }

    /**
     * The text changes only when the PESEL field exists; with peselViewData null, the copy yields
     * null and the validation result is later discarded.
     */
    fun setContactValue(newValue: String) {
        _state.update { currentState ->
            currentState.copy(
                peselViewData = _state.value.peselViewData?.copy(input = newValue)
            )
        }
        validatePesel(newValue)
    }

    /**
     * The field is enabled or disabled by the form configuration for the first name. A missing
     * saved value shows as empty text and starts no validation.
     */
    private fun bindFirstName(state: HomeState) {
        val isEnabled = FieldUtils
            .isEditable(state.processData.queryData.sections?.ownerPersonalContactData?.firstName)
        val inputState = if (isEnabled) CessionInputState.ENABLED_INPUT else 
            CessionInputState.DISABLED_INPUT
        val savedValue = state.ownerContacts.firstName ?: ""

        _state.update { currentState ->
            currentState.copy(
                firstNameViewData = EditTextViewData(
                    state = inputState,
                    input = savedValue
                )
            )
        }

        // Ensure internal validation and state initialization based on restored text
        state.ownerContacts.firstName?.let { setFirstName(it) }
    }

    private fun bindLastName(state: HomeState) {
        val isEnabled = FieldUtils
            .isEditable(state.processData.queryData.sections?.ownerPersonalContactData?.lastName)
        val inputState = if (isEnabled) CessionInputState.ENABLED_INPUT else 
            CessionInputState.DISABLED_INPUT
        val savedValue = state.ownerContacts.lastName ?: ""

        _state.update { currentState ->
            currentState.copy(
                lastNameViewData = EditTextViewData(
                    state = inputState,
                    input = savedValue
                )
            )
        }

        state.ownerContacts.lastName?.let { setLastName(it) }
    }

    /**
     * The min and max owner ages are stored before setContactValue runs, because validatePesel
     * reads them from the state when it starts.
     */
    private fun bindPesel(state: HomeState) {
        val isVisible = FieldUtils
            .isVisible(state.processData.queryData.sections?.ownerPersonalContactData?.pesel)

        if (isVisible) {
            val isEnabled = FieldUtils
                .isEditable(state.processData.queryData.sections?.ownerPersonalContactData?.pesel)
            val inputState = if (isEnabled) CessionInputState.ENABLED_INPUT else 
                CessionInputState.DISABLED_INPUT
            val savedValue = state.ownerContacts.pesel ?: ""

            _state.update { currentState ->
                currentState.copy(
                    peselViewData = EditTextViewData(
                        state = inputState,
                        input = savedValue
                    ),
                    peselMinAge = state.minOwnerAge,
                    peselMaxAge = state.maxOwnerAge
                )
            }

            state.ownerContacts.pesel?.let { setContactValue(it) }
        } else {
            // With the PESEL hidden, peselViewData stays null, and updateSubmitEnabled does not
            // require it, so in EDIT mode only the name fields and addresses decide.
            _state.update { it.copy(peselViewData = null) }
        }
    }

    /**
     * The validator flow runs upstream on the IO dispatcher, and each emitted result is applied
     * only if the field still holds the validated text. For example, a slow result for "An"
     * arriving after the user typed "Ann" is dropped instead of showing an error for the old text.
     */
    private fun validateName(name: String?, type: NameField) = launchBackground {
        validateFirstOrLastNameUseCase.validateName(
            name = name.orEmpty(),
            type = type
        ).flowOn(Dispatchers.IO)
        .collectWith { result ->
            when (type) {
                NameField.FIRST_NAME -> {
                    _state.update { state ->
                        if (state.firstNameViewData.input != name.orEmpty()) state else state.copy(
                            firstNameViewData = state.firstNameViewData.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                }
                NameField.LAST_NAME -> {
                    _state.update { state ->
                        if (state.lastNameViewData.input != name.orEmpty()) state else state.copy(
                            lastNameViewData = state.lastNameViewData.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                }
            }
            // This runs after every emitted result, including discarded ones.
            updateSubmitEnabled()
        }
    }

    /**
     * The exclusion list and age limits are read once when validation starts; later changes to
     * them do not affect a validation already running.
     */
    private fun validatePesel(pesel: String?) = launchBackground {
        validatePeselUseCase.validatePesel(
            pesel = pesel.orEmpty(),
            pesels = _state.value.peselsAlreadyAdded,
            minAge = _state.value.peselMinAge,
            maxAge = _state.value.peselMaxAge
        ).flowOn(Dispatchers.IO)
        .collectWith { result ->
            _state.update {
                // A missing PESEL field gives a null input, which never equals a string, so
                // results are discarded while the field is absent.
                if (it.peselViewData?.input != pesel.orEmpty()) it else
                    it.copy(peselViewData = it.peselViewData?.copy(errorMessage = result.findError()))
            }
            updateSubmitEnabled()
        }
    }

    /**
     * Only the button status is recomputed, from the snapshot inside update, which retries if the
     * state changes concurrently, so this can safely follow any change.
     */
    private fun updateSubmitEnabled() = _state.update { currentState ->
        val isResidentialInputChecked = if (currentState.isResidentialTheSameAsPropertyChecked) true else
            currentState.isResidentialAddressValid
        // A checked correspondence checkbox copies the residential outcome. For example, with both
        // checkboxes checked, the correspondence part is valid even when both validity flags are
        // false.
        val isCorrespondenceInputChecked = if (currentState.isCorrespondenceTheSameAsResidentialChecked) 
            isResidentialInputChecked else currentState.isCorrespondenceAddressValid

        // Example: in ADD_CORRESPONDENCE with only the correspondence checkbox checked and the
        // residential flag false, the residential part is false and the correspondence part copies
        // it, so the button stays disabled.
        val isAddressInputValid = when (currentState.viewType) {
            HomeFillOwnerViewType.ADD_RESIDENTIAL -> isResidentialInputChecked
            HomeFillOwnerViewType.ADD_CORRESPONDENCE -> isCorrespondenceInputChecked
            HomeFillOwnerViewType.EDIT -> isResidentialInputChecked && isCorrespondenceInputChecked
        }

        // In edit mode the name and, when shown, PESEL fields have to be valid as well
        val isContactInputNotRequired = if (currentState.viewType == HomeFillOwnerViewType.EDIT) {
            currentState.firstNameViewData.isValid() &&
                currentState.lastNameViewData.isValid() &&
                (currentState.peselViewData?.isValid() ?: true)
        } else true

        // Outside EDIT the contact fields never block the button; only the address part for the
        // current view type decides.
        val isNextEnabled = isAddressInputValid && isContactInputNotRequired
        currentState.copy(
                nextButtonState = currentState.nextButtonState.withStatus(
                    status = if (isNextEnabled) ButtonStatus.ENABLED
                    else ButtonStatus.DISABLED
                )
            )
    }
}

/*
 * Holds the form state for one co-owner: first name, last name, an optional PESEL field and an
 * address flag, plus a submit button status. `bind` must run first; it rebuilds the whole state
 * from the saved home data, then pre-fills each field. Any prefilled or typed value goes into the
 * single `MutableStateFlow` and starts a background validator. Each validator result writes an
 * error message back and recomputes the button status. The PESEL field exists only while its rule
 * is visible; otherwise its view data is null and the button check ignores it.
 */
package app.home.coowner

import androidx.compose.ui.text.input.KeyboardType
import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import form.isEditable
import form.isVisible
import home.HomeCoOwnerData
import home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.feature.home.ownersdata.coowner.HomeFillCoOwnerViewType
import app.util3.collectWith
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.viewmodel2.BaseViewModel

class CoOwnerViewModel(
    private val validatePeselUseCase: PeselValidator,
    private val validateFirstOrLastNameUseCase: NameValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    /**
     * Every method reads and writes this one flow; `getState` exposes it read-only.
     */
    private val state = MutableStateFlow(HomeFillCoOwnerUiState())

    fun getState(): StateFlow<HomeFillCoOwnerUiState> {
        return state
    }

    fun bind(
        savedState: HomeState,
        coOwner: HomeCoOwnerData?,
        viewType: HomeFillCoOwnerViewType,
        index: Int
    ) {
        // The duplicate list holds the owner contact's PESEL plus every co-owner's PESEL except
        // the one at `index`, so the edited entry isn't flagged as a duplicate of itself. For
        // example, editing co-owner 1 of three compares against co-owners 0 and 2 only.
        state.value = HomeFillCoOwnerUiState(
            viewType = viewType,
            coOwnerIndex = index,
            peselsAlreadyAdded = listOfNotNull(savedState.ownerContacts.pesel) +
                savedState.owners.filterIndexed { i, _ -> i != index }.mapNotNull { it.pesel },
            isAddressTheSameAsPropertyChecked = coOwner?.isAddressTheSameAsProperty == true,
            nextButtonState = NextButtonState(status = ButtonStatus.DISABLED)
        )

        updateFirstName(coOwner)
        updateLastName(coOwner)
        updatePesel(coOwner, savedState)

        // Validation runs asynchronously, so this first refresh can see fields that are not yet
        // validated. The button is recomputed again as each validator emits.
        refreshSubmitState()
    }

    fun onFirstNameChanged(newValue: String) {
        state.update { it.copy(firstNameViewData = state.value.firstNameViewData.copy(input = newValue)) }
        // The error message and button status change later, when the validator flow emits, not
        // within this call.
        validateName(newValue, NameField.FIRST_NAME)
    }

    fun onLastNameChanged(newValue: String) {
        state.update { it.copy(lastNameViewData = state.value.lastNameViewData.copy(input = newValue)) }
        validateName(newValue, NameField.LAST_NAME)
    }

    fun onPeselChanged(newValue: String) {
        // While PESEL is hidden, the safe call leaves the view data null and the typed value is
        // dropped. Validation is still launched, but its result also lands on null.
        state.update { it.copy(peselViewData = state.value.peselViewData?.copy(input = newValue)) }
        validatePeselNumber(newValue)
    }

    /**
     * `isAddressValid` is the flag that `refreshSubmitState` requires, so unchecking this always
     * disables the button.
     */
    fun onOwnerFlagChanged(checked: Boolean) {
        state.update { it.copy(isAddressValid = checked) }
        refreshSubmitState()
    }

    fun onCoOwnerFlagChanged(checked: Boolean) {
        // `refreshSubmitState` does not read this flag, so toggling it alone never changes the
        // button.
        state.update { it.copy(isAddressTheSameAsPropertyChecked = checked) }
        refreshSubmitState()
    }

    private fun updateFirstName(coOwner: HomeCoOwnerData?) {
        state.update {
            it.copy(
                firstNameViewData = EditTextViewData(
                    input = coOwner?.firstName
                        ?: "",
                    state = CessionInputState.ENABLED_INPUT
                )
            )
        }

        // Routing the saved name through the change handler validates it like typed input. A null
        // name stays empty with no error message.
        coOwner?.firstName?.also(::onFirstNameChanged)
    }

    private fun updateLastName(coOwner: HomeCoOwnerData?) {
        state.update {
            it.copy(
                lastNameViewData = EditTextViewData(
                    input = coOwner?.lastName
                        ?: "",
                    state = CessionInputState.ENABLED_INPUT
                )
            )
        }

        // Same as the first name: only a non-null saved value is validated.
        coOwner?.lastName?.also(::onLastNameChanged)
    }

    private fun refreshSubmitState() {
        val allFieldsValid = state.value.firstNameViewData.isValid() &&
            state.value.lastNameViewData.isValid() &&
            state.value.peselViewData?.isValid() != false

        // While the PESEL field is hidden (null view data) the PESEL check is skipped.
        val fieldsAndAddressValid = allFieldsValid && state.value.isAddressValid

        state.update {
            // For example, with valid names, hidden PESEL and `isAddressValid` true, the result is
            // ENABLED. An error on the last name makes it DISABLED.
            val status = if (fieldsAndAddressValid) {
                ButtonStatus.ENABLED
            } else {
                ButtonStatus.DISABLED
            }

            it.copy(nextButtonState = state.value.nextButtonState.withStatus(status = status))
        }
    }

    private fun updatePesel(coOwner: HomeCoOwnerData?, homeState: HomeState) {
        // Visibility and editability both come from the same co-owner PESEL rule; a visible but
        // non-editable rule shows the field disabled.
        val isCoOwnerPeselRuleVisible =
            isVisible(homeState.processData.queryData.sections?.fenbeMexPersonalContactData?.coOwnerRules?.coOwnerPeselRuleValue)

        if (isCoOwnerPeselRuleVisible) {
            state.update {
                it.copy(
                    peselViewData = EditTextViewData(
                        input = coOwner?.pesel ?: "",
                        state = if (isEditable(homeState.processData.queryData.sections?.fenbeMexPersonalContactData?.coOwnerRules?.coOwnerPeselRuleValue)) {
                            CessionInputState.ENABLED_INPUT
                        } else {
                            CessionInputState.DISABLED_INPUT
                        },
                        keyboardType = KeyboardType.Number,
                        maxLength = 11
                    ),
                    peselMinAge = homeState.minCoOwnerAge,
                    peselMaxAge = homeState.maxCoOwnerAge
                )
            }
            // A blank saved PESEL is not validated, so an empty field shows no error until the
            // user types.
            if (!coOwner?.pesel.isNullOrBlank()) {
                coOwner?.pesel?.let(::onPeselChanged)
            }
        } else {
            // Null view data hides the field and drops it from the button check.
            state.update {
                it.copy(peselViewData = null)
            }
        }
    }

    /**
     * A null input is validated as an empty string. Validation runs on IO, and each emitted result
     * updates only the field named by `field`.
     */
    private fun validateName(data: String?, field: NameField) = launchBackground {
        validateFirstOrLastNameUseCase
            .validateName(data ?: "", field)
            .flowOn(Dispatchers.IO)
            .collectWith { validationResult ->
                when (field) {
                    NameField.FIRST_NAME -> {
                        state.update {
                            it.copy(
                                firstNameViewData = state.value.firstNameViewData.copy(
                                    errorMessage = validationResult.findError()
                                )
                            )
                        }
                    }

                    NameField.LAST_NAME -> state.update {
                        it.copy(
                            lastNameViewData = state.value.lastNameViewData.copy(
                                errorMessage = validationResult.findError()
                            )
                        )
                    }
                }
                refreshSubmitState()
            }
    }

    /**
     * The duplicate list and age limits are read from state when this launches, so they must
     * already be set by `bind`/`updatePesel`. The age limits are set only when the PESEL rule is
     * visible.
     */
    private fun validatePeselNumber(data: String?) = launchBackground {
        validatePeselUseCase
            .validatePesel(
                pesel = data ?: "",
                alreadyAddedPesels = state.value.peselsAlreadyAdded,
                minAge = state.value.peselMinAge,
                maxAge = state.value.peselMaxAge
            )
            .flowOn(Dispatchers.IO)
            .collectWith { validationResult ->
                state.update {
                    // When the PESEL field is hidden, the null view data stays null, so the result
                    // is discarded.
                    it.copy(
                        peselViewData = state.value.peselViewData?.copy(
                            errorMessage = validationResult.findError()
                        )
                    )
                }
                // This runs after every PESEL result, so a later emission can re-enable or disable
                // the button.
                refreshSubmitState()
            }
    }
}

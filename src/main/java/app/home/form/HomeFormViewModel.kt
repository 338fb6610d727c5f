/*
 * Builds and maintains the state of a home details form as one immutable HomeInitialUiState held
 * in a StateFlow. updateHomeState seeds every field from a saved HomeState and decides which
 * optional fields appear. It then starts validation for fields that already hold a value. Each
 * validate or set method first writes the new input into state, then collects results from its
 * injected validator flow on Dispatchers.IO and stores result.findError() as that field's error.
 * The next button is derived from all field states together, so every change that can affect
 * validity ends with a call to updateSubmitEnabled.
 */
package app.home.form

import button.ButtonStatus
import button.NextButtonState
import util.date.DateUtils
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.util3.collectWith
import app.form.FieldUtils
import home.HomeState
import homepath.HomePathType
import app.validation2.AreaInputFlows
import app.validation2.DateInputFlows
import app.validation2.PolicyDateFlows
import app.validation2.ValueInputFlows
import java.time.LocalDate
import app.edittext.KeyboardTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import statement.StatementCheckBoxViewData
import statement.allMandatoryChecked
import statement.setExpandedForId
import transformation.AmountTransformation
import transformation.MaskVisualTransformation
import app.validation3.PeselValidator
import app.validation3.PhoneValidator
import app.viewmodel2.BaseViewModel

/**
 * Each validator is injected as a use case that returns a flow of results. The dispatcher provider
 * is passed only to BaseViewModel.
 */
class HomeFormViewModel(
    private val validateHomeAreaInputUseCase: AreaInputFlows,
    private val validateHomeConstructionYearUseCase: DateInputFlows,
    private val validateHomeValueInputUseCase: ValueInputFlows,
    private val validateHomePolicyStartDateUseCase: PolicyDateFlows,
    private val validatePeselUseCase: PeselValidator,
    private val validatePhoneUseCase: PhoneValidator,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Every method replaces this value through update with a copy, so fields not named in a copy
     * keep their previous values.
     */
    private val _state = MutableStateFlow(HomeInitialUiState())
    /**
     * The UI reads this read-only view and changes state only through the public methods below.
     */
    val state: StateFlow<HomeInitialUiState> = _state

    /**
     * Order matters here. Each update step writes its min/max limits into state before its
     * validator reads them back, and the flags set by updateEnabledFlags are later read by
     * updateSubmitEnabled. The button is forced to DISABLED and then recomputed, and the
     * validations launched above recompute it again when their results arrive.
     */
    fun updateHomeState(savedState: HomeState) {

        updateEnabledFlags(savedState)
        updateAreaInput(savedState)
        updateValueInput(savedState)
        updateConstructionYearInput(savedState)
        updateFloorState(savedState)
        updatePolicyStartDateInput(savedState)
        updatePeselInput(savedState)
        updatePhoneInput(savedState)
        updateStatements(savedState)
        disableAdditionalFields()
        updateSubmitEnabled()
    }


    /**
     * The floor field is shown only on an owners path with floors; otherwise it is set to null,
     * which updateSubmitEnabled treats as valid. The floor list is stored in either case.
     */
    private fun updateFloorState(homeState: HomeState) {
        val floorItems = homeState.floorItems
        _state.update {
            it.copy(
                floorOptions = floorItems,
                homeFloorTypeInputState = if (homeState.isOwnersPathWithFloors) {
                    // Without a default floor, the clickable field starts empty.
                    val defaultFloor = homeState.defaultFloor?.floorNameFormatted ?: ""
                    EditTextViewData(
                        state = CessionInputState.ENABLED_CLICK,
                        input = defaultFloor
                    )
                } else null
            )
        }
    }

    /**
     * The area field exists only when isSupported. The limits are stored first because
     * validateHomeArea reads homeAreaMin and homeAreaMax back from state.
     */
    private fun updateAreaInput(homeState: HomeState) {
        if (homeState.isSupported) {
            _state.update {
                it.copy(
                    homeAreaMin = homeState.minArea,
                    homeAreaMax = homeState.maxArea,
                    homeAreaInputState = EditTextViewData(
                        state = CessionInputState.ENABLED_INPUT,
                        input = homeState.homeData.area?.toString() ?: "",
                        maxLength = homeState.maxAreaLength,
                        keyboardType = KeyboardTypes.defaultKeyboardType()
                    )
                )
            }
            // A saved area is validated at once; for example, area 54 is sent as "54" together
            // with the path and max length. When no area is saved, the field is left unvalidated.
            homeState.homeData.area?.let {
                validateHomeArea(it.toString(), homeState.homePath, homeState.maxAreaLength)
            }
        } else {
            _state.update {
                it.copy(homeAreaInputState = null)
            }
        }
    }

    /**
     * Sets up the property value field, which exists only on house or building paths; elsewhere it
     * is null and counts as valid for the button. Input is capped at 12 characters and displayed
     * through AmountTransformation.
     */
    private fun updateConstructionYearInput(homeState: HomeState) {
        if (homeState.isHouseOrBuildingPath) {
            _state.update {
                it.copy(
                    homeValueMin = homeState.minPropertyValue,
                    homeValueMax = homeState.maxPropertyValue,
                    homeValueInputState = EditTextViewData(
                        state = CessionInputState.ENABLED_INPUT,
                        input = homeState.homeData.homeValue?.toString() ?: "",
                        maxLength = 12,
                        keyboardType = KeyboardTypes.defaultKeyboardType(),
                        visualTransformation = AmountTransformation()
                    )
                )
            }
            // Validation runs only for a saved value, so an empty field shows no error until it is
            // edited.
            if (homeState.homeData.homeValue != null) {
                validateHomeValue(input = homeState.homeData.homeValue?.toString() ?: "")
            }
        } else {
            _state.update {
                it.copy(homeValueInputState = null)
            }
        }
    }

    /**
     * Sets up the construction year field, which is always present and is opened by a click rather
     * than by typing. The year limits are stored before validateConstructionYear reads them.
     */
    private fun updateValueInput(homeState: HomeState) {
        _state.update {
            it.copy(
                homeYearMin = homeState.minConstructionYear,
                homeYearMax = homeState.maxConstructionYear,
                homeYearInputState = EditTextViewData(
                    state = CessionInputState.ENABLED_CLICK,
                    input = homeState.homeData.year?.toString() ?: ""
                )
            )
        }
        homeState.homeData.year?.let {
            validateConstructionYear(it)
        }
    }

    /**
     * The terraced toggle is visible only on an ownership path. Its saved answer may be null,
     * meaning it has not yet been chosen.
     */
    private fun updateEnabledFlags(homeState: HomeState) {
        _state.update {
            it.copy(
                isTerracedOrSemiDetachedVisible = homeState.isHomePathOwnership,
                isTerracedOrSemiDetached = homeState.homeData.isTerracedOrSemiDetached
            )
        }
    }

    /**
     * Replaces the button state with a fresh DISABLED one, so no earlier status survives until
     * updateSubmitEnabled recomputes it.
     */
    private fun disableAdditionalFields() {
        _state.update {
            it.copy(nextButtonState = NextButtonState(status = ButtonStatus.DISABLED))
        }
    }

    /**
     * Visibility and editability both come from the pesel field configuration in the process query
     * data. A field that is visible but not editable is shown as DISABLED_INPUT with its saved
     * value. The age limits are stored here for validatePesel to read.
     */
    private fun updatePeselInput(homeState: HomeState) {
        if (FieldUtils.isVisible(homeState.processData.queryData.sections?.basicCustomerData?.pesel)) {
            _state.update {
                it.copy(
                    peselMinAge = homeState.minOwnerAge,
                    peselMaxAge = homeState.maxOwnerAge,
                    peselInputState = EditTextViewData(
                        state = if (!FieldUtils.isEditable(homeState.processData.queryData.sections?.basicCustomerData?.pesel)) CessionInputState.DISABLED_INPUT else CessionInputState.ENABLED_INPUT,
                        input = homeState.ownerContacts.pesel ?: "",
                        maxLength = 11,
                        keyboardType = KeyboardTypes.defaultKeyboardType()
                    )
                )
            }
            // A blank or missing PESEL is not validated, so the field starts without an error.
            if (!homeState.ownerContacts.pesel.isNullOrBlank()) {
                validatePesel(homeState.ownerContacts.pesel ?: "")
            }
        } else {
            _state.update {
                it.copy(peselInputState = null)
            }
        }
    }

    /**
     * The phone field is always present, is limited to 9 characters and is displayed through the
     * phone mask.
     */
    private fun updatePhoneInput(homeState: HomeState) {
        _state.update {
            it.copy(
                phoneInputState = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = homeState.ownerContacts.phoneNumber ?: "",
                    maxLength = 9,
                    keyboardType = KeyboardTypes.defaultKeyboardType(),
                    visualTransformation = MaskVisualTransformation(MaskVisualTransformation.Mask.PHONE)
                )
            )
        }
        if (!homeState.ownerContacts.phoneNumber.isNullOrBlank()) {
            validatePhone(homeState.ownerContacts.phoneNumber ?: "")
        }
    }

    /**
     * Stores the allowed offset window in days, then shows the saved date formatted by
     * DateUtils.formatAsShortDate. The LocalDate itself, not the text, is what goes to the
     * validator.
     */
    private fun updatePolicyStartDateInput(homeState: HomeState) {
        _state.update {
            it.copy(
                policyStartDateMinDays = homeState.minPolicyStartOffsetDays,
                policyStartDateMaxDays = homeState.maxPolicyStartOffsetDays,
                policyStartDateInputState = EditTextViewData(
                    state = CessionInputState.ENABLED_CLICK,
                    input = homeState.homeData.policyStartDate?.let { DateUtils.formatAsShortDate(it) }
                        ?: ""
                )
            )
        }
        homeState.homeData.policyStartDate?.let {
            validatePolicyStartDate(it)
        }
    }

    /**
     * Rebuilds the checkbox data from the initial statements. A statement starts checked when its
     * contentId is among the accepted statements, and with no statements the list is empty.
     */
    private fun updateStatements(homeState: HomeState) {
        _state.update { current ->
            val updatedStatements = homeState.processData.initialStatements?.statements?.map { stmt ->
                StatementCheckBoxViewData.fromProcessStatement(
                    processStatement = stmt,
                    isChecked = homeState.acceptedStatementsData.allStatements.contains(stmt.contentId),
                )
            } ?: emptyList()
            current.copy(statementsState = updatedStatements)
        }
    }

    /**
     * Derives the button status from all field states. Optional fields count as valid when they
     * are null, while the year and policy date fields are always present and must pass isValid.
     */
    private fun updateSubmitEnabled() = launchBackground {
        // This is true when the toggle is hidden or has been answered either way. For example, a
        // visible toggle with a null answer blocks the button.
        val isConsentRequiredAndChecked = !_state.value.isTerracedOrSemiDetachedVisible ||
                _state.value.isTerracedOrSemiDetached != null

        // This check is null-safe: a missing value field gives null, and null != false is true, so
        // only an existing field that fails isValid makes this false.
        val isValueValid = _state.value.homeValueInputState?.isValid() != false
        // The floor field is checked only when the toggle answer is exactly false. With an answer
        // of true or null, or with no floor field at all, this check passes.
        val isFloorTypeValid = _state.value.homeFloorTypeInputState.let { inputState ->
            if (inputState == null || _state.value.isTerracedOrSemiDetached != false) true
            else inputState.isValid()
        }
        val isAreaValid = _state.value.homeAreaInputState.let { areaInputState -> areaInputState == null || areaInputState.isValid() }
        val isPeselValid = _state.value.peselInputState.let { peselInputState -> peselInputState == null || peselInputState.isValid() }
        val isPhoneValid = _state.value.phoneInputState.let { phoneInputState -> phoneInputState == null || phoneInputState.isValid() }
        val isStatementValid = _state.value.statementsState.allMandatoryChecked()

        // All nine checks must hold; a single failure leaves the button DISABLED.
        val isEnabled =
            _state.value.homeYearInputState.isValid() && _state.value.policyStartDateInputState.isValid() && isAreaValid && isConsentRequiredAndChecked && isValueValid && isFloorTypeValid && isPeselValid && isPhoneValid && isStatementValid
        // Only the status is passed to withStatus on the current button state, rather than
        // building a new button state.
        _state.update {
            it.copy(
                nextButtonState = it.nextButtonState.withStatus(
                    status = if (isEnabled) ButtonStatus.ENABLED else ButtonStatus.DISABLED
                )
            )
        }
    }

    /**
     * Writes the raw text first so the UI reflects it, then validates it against the stored
     * limits. If the area field is absent, the safe copy yields null and the state keeps no area
     * field.
     */
    fun validateHomeArea(input: String, homePath: HomePathType?, maxLength: Int?) = launchBackground {
        _state.update {
            it.copy(
                homeAreaInputState = _state.value.homeAreaInputState?.copy(input = input)
            )
        }

        validateHomeAreaInputUseCase.areaInputFlow(
            areaInput = input,
            ownerType = homePath,
            minArea = _state.value.homeAreaMin,
            maxArea = _state.value.homeAreaMax,
            maxLength = maxLength
        )
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    // A result whose input no longer matches the field is dropped. This way a slow
                    // check for "5" cannot overwrite the error for a newer "54".
                    if (it.homeAreaInputState?.input != input) it else it.copy(
                        homeAreaInputState = it.homeAreaInputState?.copy(errorMessage = result.findError())
                    )
                }
                updateSubmitEnabled()
            }
    }


    /**
     * Updates the floor field text. When there is no floor field, the copy stays null.
     */
    fun setInputTextField(input: String) = launchBackground {
        _state.update { state ->
            state.copy(homeFloorTypeInputState = _state.value.homeFloorTypeInputState?.copy(input = input))
        }
        updateSubmitEnabled()
    }

    /**
     * The limits come from homeValueMin and homeValueMax, which are stored by
     * updateConstructionYearInput.
     */
    fun validateHomeValue(input: String) = launchBackground {
        _state.update {
            it.copy(
                homeValueInputState = _state.value.homeValueInputState?.copy(input = input)
            )
        }

        validateHomeValueInputUseCase.valueInputFlow(
            valueInput = input,
            minValue = _state.value.homeValueMin,
            maxValue = _state.value.homeValueMax
        )
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    it.copy(
                        homeValueInputState = _state.value.homeValueInputState?.copy(errorMessage = result.findError())
                    )
                }
                updateSubmitEnabled()
            }
    }

    /**
     * The year arrives as an Int and is stored as its string form. The year field is non-null, so
     * copy is called on it directly.
     */
    fun validateConstructionYear(input: Int) = launchBackground {
        _state.update {
            it.copy(
                homeYearInputState = _state.value.homeYearInputState.copy(input = input.toString())
            )
        }

        validateHomeConstructionYearUseCase.dateInputFlow(
            numValue = input,
            minValue = _state.value.homeYearMin,
            maxValue = _state.value.homeYearMax
        )
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    it.copy(
                        homeYearInputState = _state.value.homeYearInputState.copy(errorMessage = result.findError())
                    )
                }
                updateSubmitEnabled()
            }
    }

    /**
     * Records the terraced toggle answer, which also decides whether the floor field is checked in
     * updateSubmitEnabled.
     */
    fun setConsentChecked(isChecked: Boolean) = launchBackground {
        _state.update { state ->
            state.copy(isTerracedOrSemiDetached = isChecked)
        }
        updateSubmitEnabled()
    }

    /**
     * The age limits stored by updatePeselInput are passed along with the number. The same
     * stale-result guard used for area is applied below.
     */
    fun validatePesel(input: String) = launchBackground {

        _state.update {
            it.copy(
                peselInputState = _state.value.peselInputState?.copy(input = input)
            )
        }

        validatePeselUseCase.validatePesel(
            pesel = input,
            minAge = _state.value.peselMinAge,
            maxAge = _state.value.peselMaxAge
        )
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    if (it.peselInputState?.input != input) it else it.copy(
                        peselInputState = _state.value.peselInputState?.copy(errorMessage = result.findError())
                    )
                }
                updateSubmitEnabled()
            }
    }

    /**
     * The phone validator takes only the number; no limits are stored for it.
     */
    fun validatePhone(input: String) = launchBackground {
        _state.update {
            it.copy(
                phoneInputState = _state.value.phoneInputState?.copy(input = input)
            )
        }

        validatePhoneUseCase.validate(phoneNumber = input)
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    it.copy(
                        phoneInputState = _state.value.phoneInputState?.copy(errorMessage = result.findError())
                    )
                }
                updateSubmitEnabled()
            }
    }

    /**
     * Shows the formatted date before validation starts. The validator receives the days allowed
     * back and forward from the stored window.
     */
    fun validatePolicyStartDate(date: LocalDate) = launchBackground {
        _state.update {
            it.copy(
                policyStartDateInputState = _state.value.policyStartDateInputState.copy(input = DateUtils.formatAsShortDate(date))
            )
        }

        validateHomePolicyStartDateUseCase.policyDateFlow(
            policyStartDate = date,
            minNumDaysBack = _state.value.policyStartDateMinDays,
            maxNumDaysForward = _state.value.policyStartDateMaxDays
        )
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                _state.update {
                    it.copy(
                        policyStartDateInputState = _state.value.policyStartDateInputState.copy(
                            errorMessage = result.findError()
                        )
                    )
                }
                updateSubmitEnabled()
            }
    }

    /**
     * Changes the expanded flag of the statement with the given id and then recomputes the button.
     * The state update is applied immediately here rather than inside launchBackground.
     */
    fun updateStatementSelection(id: String?, isExpanded: Boolean) {
        _state.update { state ->
            state.copy(
                statementsState = _state.value.statementsState.setExpandedForId(id, isExpanded)
            )
        }
        updateSubmitEnabled()
    }
}

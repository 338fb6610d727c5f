/*
 * Runs a form for adding an additional building, with three numeric text fields (area,
 * construction year, property value) and four checkboxes, all held in one private MutableStateFlow
 * that the UI reads through a read-only StateFlow. loadInitialData fills the form from a saved
 * HomeState, first writing each field's bounds and text, then validating any prefilled value. Each
 * set*Input method stores the new text at once, then collects its validator's flow on the IO
 * dispatcher in a background coroutine. It writes the resulting error message back and recomputes
 * the save button status. toInputState and getStatusMessage only read the current state for
 * callers.
 */
package app.home

import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.edittext.KeyboardTypes
import homepath.HomePathType
import app.resources.ids.StringIds
import text.LocalizedText
import text.StringUtils
import app.util3.collectWith
import app.validation2.AreaInputFlows
import app.validation2.DateInputFlows
import app.validation2.ValueInputFlows
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import home.HomeAdditionalBuildingAddState
import home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class HomeFormViewModel(
    validateHomeAreaInputUseCase: AreaInputFlows,
    validateHomeConstructionYearUseCase: DateInputFlows,
    validateHomeValueInputUseCase: ValueInputFlows,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * The validators are kept so that each set*Input call can start a fresh validation flow with
     * the bounds stored in the state.
     */
    private val areaValidator = validateHomeAreaInputUseCase
    private val constructionYearValidator = validateHomeConstructionYearUseCase
    private val valueValidator = validateHomeValueInputUseCase

    /**
     * Every change goes through update with copy, so collectors of uiStateFlow see a new snapshot
     * after each step.
     */
    private val uiState = MutableStateFlow(HomeAddAdditionalBuildingUiState())
    val uiStateFlow: StateFlow<HomeAddAdditionalBuildingUiState> = uiState

    /**
     * Builds the form result from the current snapshot: the three text inputs go through
     * StringUtils.toNullableInt and the four flags are copied as they are. The result has the same
     * type loadInitialData reads back from saved state.
     */
    fun toInputState(): HomeAdditionalBuildingAddState {
        return HomeAdditionalBuildingAddState(
            area = StringUtils.toNullableInt(uiState.value.areaInputState.input),
            constructionYear = StringUtils.toNullableInt(uiState.value.constructionYearInputState.input),
            propertyValue = StringUtils.toNullableInt(uiState.value.propertyValueInputState.input),
            isCompany = uiState.value.isCompanyCheckedState,
            isFlammable = uiState.value.isFlammableCheckedState,
            isInConstruction = uiState.value.isInConstructionCheckedState,
            isSecure = uiState.value.isSecureCheckedState
        )
    }

    // Message depends on the combination of the company and secure flags; none when only secure is checked.
    fun getStatusMessage(): LocalizedText? {
        // Three of the four flag combinations give a message. Company without secure gives the
        // not-secured text, both flags give the secured text, and neither gives the plain
        // not-company text.
        return if (!uiStateFlow.value.isSecureCheckedState && uiState.value.isCompanyCheckedState) {
            LocalizedText.UiTextRef(StringIds.companyNotSecuredMessage)
        } else if(uiState.value.isSecureCheckedState && uiState.value.isCompanyCheckedState) {
            LocalizedText.UiTextRef(StringIds.companySecuredMessage)
        } else if(!uiState.value.isSecureCheckedState && !uiState.value.isCompanyCheckedState) {
            LocalizedText.UiTextRef(StringIds.notCompanyNotSecuredMessage)
        } else {
            // Reached only when secure is checked and company is not.
            null
        }
    }

    fun loadInitialData(
        savedState: HomeState
    ) = launchBackground {
        // A saved add state wins. Otherwise defaults come from the query sections, and null
        // sections still produce a state through the safe calls. With no sections, flammable and
        // in-construction are false because only an explicit true sets them, and secure is true
        // because only an explicit false clears it.
        val addState = savedState.additionalBuildingsData.buildingAddState ?: savedState.processData.queryData.sections?.additionalBuildings.let {
            HomeAdditionalBuildingAddState(isFlammable = it?.flammableDefaultValue == true, isInConstruction = it?.inConstructionDefaultValue == true, isSecure = it?.meetsSafetyRequirementsDefaultValue != false)
        }
        // The numeric fields are applied before the flags, and the save button is forced to
        // disabled before it is recomputed. Validations started here run in their own coroutines,
        // and each result triggers another recompute.
        applyArea(savedState, addState)
        applyYear(savedState, addState)
        applyValue(savedState, addState)
        applyInConstruction(addState)
        applyFlammable(addState)
        applyCompany(addState)
        applySecure(addState)
        setDisabledStatus()
        updateButtonsEnabled()
    }

    private fun applyArea(savedState: HomeState, addState: HomeAdditionalBuildingAddState?) {
        val areaMin = savedState.minAdditionalBuildingsArea
        val areaMax = savedState.maxAdditionalBuildingsArea
        val areaLength = savedState.maxAdditionalBuildingsAreaLength
        // A missing area leaves the field empty and skips validation below, so an empty form opens
        // without error messages.
        val input = addState?.area?.toString() ?: ""
        val keyboard = KeyboardTypes.Default.keyboardType()
        uiState.update {
            it.copy(
                areaMin = areaMin,
                areaMax = areaMax,
                areaInputState = EditTextViewData(
                    input = input,
                    maxLength = areaLength,
                    keyboardType = keyboard
                )
            )
        }
        // This must follow the update above, because setAreaInput reads areaMin, areaMax and
        // maxLength from the state that was just written.
        addState?.area?.let { setAreaInput(it.toString()) }
    }

    private fun applyYear(savedState: HomeState, addState: HomeAdditionalBuildingAddState?) {
        val yearMin = savedState.minAdditionalConstructionYear
        val yearMax = savedState.maxAdditionalConstructionYear
        val input = addState?.constructionYear?.toString() ?: ""
        val keyboard = KeyboardTypes.Default.keyboardType()
        // Unlike the area field, the year field gets the ENABLED_CLICK state and no maxLength.
        val onClick = CessionInputState.ENABLED_CLICK
        uiState.update {
            it.copy(
                constructionYearMin = yearMin,
                constructionYearMax = yearMax,
                constructionYearInputState = EditTextViewData(
                    state = onClick,
                    input = input,
                    keyboardType = keyboard
                )
            )
        }
        // Uses the Int directly, since setYearInput takes a number rather than text.
        addState?.constructionYear?.let { setYearInput(it) }
    }


    /**
     * Like the area field, this writes min, max and text first, so that setValueInput validates
     * against the new bounds.
     */
    private fun applyValue(savedState: HomeState, addState: HomeAdditionalBuildingAddState?) {
        val valueMin = savedState.minAdditionalBuildingsPropertyValue
        val valueMax = savedState.maxAdditionalBuildingsPropertyValue
        val input = addState?.propertyValue?.toString() ?: ""
        val keyboard = KeyboardTypes.Default.keyboardType()
        uiState.update {
            it.copy(
                propertyValueMin = valueMin,
                propertyValueMax = valueMax,
                propertyValueInputState = EditTextViewData(
                    input = input,
                    keyboardType = keyboard
                )
            )
        }
        addState?.propertyValue?.let { setValueInput(it.toString()) }
    }

    private fun applyCompany(addState: HomeAdditionalBuildingAddState) =
        uiState.update { it.copy(isCompanyCheckedState = addState.isCompany) }

    private fun applyFlammable(addState: HomeAdditionalBuildingAddState) =
        uiState.update { it.copy(isFlammableCheckedState = addState.isFlammable) }

    private fun applyInConstruction(addState: HomeAdditionalBuildingAddState) =
        uiState.update { it.copy(isInConstructionCheckedState = addState.isInConstruction) }

    private fun applySecure(addState: HomeAdditionalBuildingAddState) =
        uiState.update { it.copy(isSecureCheckedState = addState.isSecure) }

    /**
     * Replaces the whole button state with a new NextButtonState. updateButtonsEnabled changes
     * only the status of the existing one through withStatus.
     */
    private fun setDisabledStatus() = uiState.update { it.copy(saveButtonState = NextButtonState(ButtonStatus.DISABLED)) }

    // The save button is enabled only when all three inputs are valid.
    private fun updateButtonsEnabled() = launchBackground {
        // The result depends only on each field's own isValid. The checkbox flags play no part,
        // although their setters also call this.
        val valid = uiStateFlow.value.areaInputState.isValid() &&
                 uiStateFlow.value.constructionYearInputState.isValid() &&
                 uiStateFlow.value.propertyValueInputState.isValid()
        uiState.update { it.copy(
            saveButtonState = it.saveButtonState.withStatus(
                if (valid)
                    ButtonStatus.ENABLED
                else
                    ButtonStatus.DISABLED
            )
        ) }
    }

    fun setAreaInput(input: String) {
        // The text is stored before validation starts, so the field shows the typed value at once
        // and the stale check below has something to compare against.
        uiState.update { it.copy(areaInputState = uiState.value.areaInputState.copy(input = input)) }

        launchBackground {
            // The building path type is fixed here, while the bounds and maximum length come from
            // whatever loadInitialData stored.
            areaValidator
                .areaInputFlow(
                    input,
                    HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION,
                    uiState.value.areaMin,
                    uiState.value.areaMax,
                    uiState.value.areaInputState.maxLength
                )
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    uiState.update {
                        // Drops a result whose input no longer matches the field. For example, if
                        // "12" is still validating when "120" is typed, the late result for "12"
                        // leaves the state unchanged.
                        if (it.areaInputState.input != input) it else it.copy(
                            areaInputState = it.areaInputState.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                    // Each validation result can change whether the field is valid, so the button
                    // is recomputed after every emission.
                    updateButtonsEnabled()
                }
        }
    }

    /**
     * The year arrives as an Int and is stored as its decimal text, which is the form toInputState
     * later parses back.
     */
    fun setYearInput(input: Int) {
        uiState.update {
            it.copy(
                constructionYearInputState = uiState.value.constructionYearInputState.copy(
                    input = input.toString()
                )
            )
        }

        launchBackground {
            constructionYearValidator
                .dateInputFlow(
                    input,
                    uiState.value.constructionYearMin,
                    uiState.value.constructionYearMax
                )
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    uiState.update {
                        // The error message is written onto the year field as it stands when the
                        // result arrives.
                        it.copy(
                            constructionYearInputState = uiState.value.constructionYearInputState.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                    updateButtonsEnabled()
                }
        }
    }

    /**
     * The checkbox setters each write one flag and then recompute the button, just as the text
     * fields do after validation.
     */
    fun setCompanyChecked(isChecked: Boolean) {
        uiState.update { it.copy(isCompanyCheckedState = isChecked) }
        updateButtonsEnabled()
    }

    fun setFlammableChecked(isChecked: Boolean) {
        uiState.update { it.copy(isFlammableCheckedState = isChecked) }
        updateButtonsEnabled()
    }

    fun setInConstructionChecked(isChecked: Boolean) {
        uiState.update { it.copy(isInConstructionCheckedState = isChecked) }
        updateButtonsEnabled()
    }

    fun setSecureChecked(isChecked: Boolean) {
        uiState.update { it.copy(isSecureCheckedState = isChecked) }
        updateButtonsEnabled()
    }

    /**
     * Works like setAreaInput but passes only the min and max value, with no path type or maximum
     * length.
     */
    fun setValueInput(input: String) {
        uiState.update { it.copy(propertyValueInputState = uiState.value.propertyValueInputState.copy(input = input)) }

        launchBackground {
            valueValidator
                .valueInputFlow(
                    input,
                    uiState.value.propertyValueMin,
                    uiState.value.propertyValueMax
                )
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    uiState.update {
                        // Each emission from the value validator overwrites the previous error
                        // message on the property value field.
                        it.copy(
                            propertyValueInputState = uiState.value.propertyValueInputState.copy(
                                errorMessage = result.findError()
                            )
                        )
                    }
                    updateButtonsEnabled()
                }
        }
    }
}

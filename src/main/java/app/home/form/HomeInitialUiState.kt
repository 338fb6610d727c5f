/*
 * Holds the starting state of the home form: min and max bounds for each input alongside that
 * input's EditTextViewData, plus floor options, statement checkboxes and the next-button state.
 */
package app.home.form

import app.edittext.EditTextViewData
import button.NextButtonState
import statement.StatementCheckBoxViewData
import util.date.DateUtils

/**
 * Every field has a default, so HomeInitialUiState() gives an empty form. homeYearMax reads
 * DateUtils.today() each time an instance is built without it.
 */
data class HomeInitialUiState(
    val isTerracedOrSemiDetachedVisible: Boolean = false,
    val isTerracedOrSemiDetached: Boolean? = null,
    val homeAreaMin: Int? = null,
    val homeAreaMax: Int? = null,
    val homeAreaInputState: EditTextViewData? = null,
    val homeYearMin: Int = 1803,
    val homeYearMax: Int = DateUtils.today().year,
    val homeYearInputState: EditTextViewData = EditTextViewData(),
    val homeValueMin: Int? = null,
    val homeValueMax: Int? = null,
    val homeValueInputState: EditTextViewData? = null,
    val floorOptions: List<String> = emptyList(),
    val homeFloorTypeInputState: EditTextViewData? = null,
    val policyStartDateMinDays: Int = 1,
    val policyStartDateMaxDays: Int = 90,
    val policyStartDateInputState: EditTextViewData = EditTextViewData(),
    val peselMinAge: Int? = null,
    val peselMaxAge: Int? = null,
    val peselInputState: EditTextViewData? = null,
    val phoneInputState: EditTextViewData? = null,
    val statementsState: List<StatementCheckBoxViewData> = emptyList(),
    val nextButtonState: NextButtonState = NextButtonState(),
)

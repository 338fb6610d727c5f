/*
 * Holds immutable form state for an additional building: bounds and input state for area,
 * construction year and property value, four checkbox flags and the save button state.
 */
package app.home

import app.edittext.EditTextViewData
import button.NextButtonState
import util.date.DateUtils

/**
 * Default arguments are evaluated on each construction, so constructionYearMax follows the current
 * date while the minimum stays 1803. The secure flag starts checked, the other three flags start
 * unchecked, and the area and value bounds default to null.
 */
data class HomeAddAdditionalBuildingUiState(
    val areaMin: Int? = null,
    val areaMax:  Int? = null,
    val areaInputState: EditTextViewData = EditTextViewData(),
    val constructionYearMin: Int = 1803,
    val constructionYearMax: Int = DateUtils.today().year,
    val constructionYearInputState: EditTextViewData = EditTextViewData(),
    val propertyValueMin: Int? = null,
    val propertyValueMax: Int? = null,
    val propertyValueInputState: EditTextViewData = EditTextViewData(),
    val isInConstructionCheckedState: Boolean  = false,
    val isFlammableCheckedState: Boolean  = false,
    val isCompanyCheckedState: Boolean  = false,
    val isSecureCheckedState: Boolean  = true,
    val saveButtonState: NextButtonState = NextButtonState(),
)

package app.home.questionnaire

import app.edittext.EditTextViewData
import button.NextButtonState

/**
 * View state for Home Questionnaire screen
 * @param isForRentVisible Controls visibility of Is For Rent question
 * @param isForRentChecked Selected state of Is For Rent question. Null means no answer selected.
 * @param isClosedStateVisible Controls visibility of Is Closed state question
 * @param isClosedStateChecked Selected state of Is Closed state question. Null means no answer selected.
 * @param isMeetsSafetyRequirementsVisible Controls visibility of Is Meets Safety Requirements question
 * @param isMeetsSafetyRequirementsChecked Selected state of Is Meets Safety Requirements question. Null means no answer selected.
 * @param isFlammableVisible Controls visibility of Is Flammable question
 * @param isFlammableChecked Selected state of Is Flammable question. Null means no answer selected.
 * @param hasAlarmVisible Controls visibility of Has Alarm question
 * @param hasAlarmChecked Selected state of Has Alarm question. Null means no answer selected.
 * @param hasPhotovoltaicsVisible Controls visibility of Has Photovoltaics question
 * @param hasPhotovoltaicsChecked Selected state of Has Photovoltaics question. Null means no answer selected.
 * @param isCessionVisible Controls visibility of Is Cession question
 * @param isCessionChecked Selected state of Is Cession question. Null means no answer selected.
 * @param isRenovatedVisible Controls visibility of Is Renovated question
 * @param isRenovatedChecked Selected state of Is Renovated question. Null means no answer selected.
 * @param isAdditionalBuildingVisible Controls visibility of Is Additional Building question
 * @param isAdditionalBuildingChecked Selected state of Is Additional Building question. Null means no answer selected.
 * @param isDiscountCardChecked Selected state of Is Discount Card checkbox
 * @param isDiscountCardVisible Controls visibility of Is Discount Card checkbox
 * @param isYourDiscountCardsButtonVisible Controls visibility of Your discount card button
 * @param discountCardInputViewData ViewData of discount card editText
 * @param nextButtonState next button state
 */
data class HomeQuestionnaireUiState(
    val isForRentVisible: Boolean = false,
    val isForRentChecked: Boolean? = null,
    val isClosedStateVisible: Boolean = false,
    val isClosedStateChecked: Boolean? = null,
    val isMeetsSafetyRequirementsVisible: Boolean = false,
    val isMeetsSafetyRequirementsChecked: Boolean? = null,
    val isFlammableVisible: Boolean = false,
    val isFlammableChecked: Boolean? = null,
    val hasAlarmVisible: Boolean = false,
    val hasAlarmChecked: Boolean? = null,
    val hasPhotovoltaicsVisible: Boolean = false,
    val hasPhotovoltaicsChecked: Boolean? = null,
    val isCessionVisible: Boolean = false,
    val isCessionChecked: Boolean? = null,
    val isRenovatedVisible: Boolean = false,
    val isRenovatedChecked: Boolean? = null,
    val isAdditionalBuildingVisible: Boolean = false,
    val isAdditionalBuildingChecked: Boolean? = null,
    val isDiscountCardChecked: Boolean = false,
    val isDiscountCardVisible: Boolean = false,
    val isYourDiscountCardsButtonVisible: Boolean = false,
    val discountCardInputViewData: EditTextViewData = EditTextViewData(),
    val nextButtonState: NextButtonState = NextButtonState()
)

/*
 * Holds one immutable snapshot of the owner form: three text fields, the PESEL values already
 * added, two address-validity flags, the same-address checkbox and the next button state. Every
 * property has a default, so FillOwnerUiState() gives an empty form with all flags false.
 */
package solteza

import app.edittext.EditTextViewData
import button.NextButtonState

data class FillOwnerUiState(
    val firstNameViewData: EditTextViewData = EditTextViewData(),
    val lastNameViewData: EditTextViewData = EditTextViewData(),
    val peselViewData: EditTextViewData = EditTextViewData(),
    val peselsAlreadyAdded: List<String> = emptyList(),
    val isRegisteredAddressValid: Boolean = false,
    val isCorrespondenceAddressValid: Boolean = false,
    val isCorrespondenceAddressTheSameChecked: Boolean = false,
    val nextButtonState: NextButtonState = NextButtonState(),
) {
    /**
     * Lists all eight properties in declaration order, and each nested value prints through its
     * own toString.
     */
    override fun toString(): String {
        return "FillOwnerUiState(" +
            "firstNameViewData=$firstNameViewData, " +
            "lastNameViewData=$lastNameViewData, " +
            "peselViewData=$peselViewData, " +
            "peselsAlreadyAdded=$peselsAlreadyAdded, " +
            "isRegisteredAddressValid=$isRegisteredAddressValid, " +
            "isCorrespondenceAddressValid=$isCorrespondenceAddressValid, " +
            "isCorrespondenceAddressTheSameChecked=$isCorrespondenceAddressTheSameChecked, " +
            "nextButtonState=$nextButtonState" +
            ")"
    }
}

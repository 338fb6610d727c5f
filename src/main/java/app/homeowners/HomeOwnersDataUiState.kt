/*
 * Holds the owners screen state: main owner, co-owners, address choice, cession flag with its bank
 * options and input, and the next button. Defaults describe an empty screen.
 */
package app.homeowners

import app.edittext.EditTextViewData
import app.util5.KeyValue
import button.NextButtonState

data class HomeOwnersDataUiState(
    val owner: OwnerCardViewData? = null,
    val coOwners: List<OwnerCardViewData> = emptyList(),
    val isOwnerCorrespondenceAddressTheSameAsResidential: Boolean = false,
    val isCessionNeeded: Boolean = false,
    val cessionBanks: List<KeyValue> = emptyList(),
    val cessionInputViewData: EditTextViewData = EditTextViewData(),
    val nextButtonState: NextButtonState = NextButtonState()
)

/*
 * Holds an immutable snapshot of the co-owner form: view mode, co-owner index, field view data,
 * validation flags and next-button state. Every property has a default, so
 * AutoFillCoOwnerUiState() is an empty form in ADD mode at index 0.
 */
package coowner

import app.edittext.EditTextViewData
import button.NextButtonState
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType

data class AutoFillCoOwnerUiState(
    val viewType: AutoFillCoOwnerViewType = AutoFillCoOwnerViewType.ADD,
    val coOwnerIndex: Int = 0,
    val isRegisteredAddressValid: Boolean = false,
    val isCepikProcess: Boolean = false,
    val isCoOwnerHasCompanyChecked: Boolean? = null,
    val firstNameViewData: EditTextViewData = EditTextViewData(),
    val lastNameViewData: EditTextViewData = EditTextViewData(),
    val peselViewData: EditTextViewData = EditTextViewData(),
    val peselsAlreadyAdded: List<String> = listOf(),
    val regonViewData: EditTextViewData = EditTextViewData(),
    val nextButtonState: NextButtonState = NextButtonState()
)

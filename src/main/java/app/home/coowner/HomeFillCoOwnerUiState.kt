/*
 * Immutable screen state for the co-owner form, whose defaults describe an empty ADD form for
 * index 0 with the address neither valid nor marked as the property's. The three pesel fields are
 * nullable, unlike the other field data.
 */
package app.home.coowner

import app.edittext.EditTextViewData
import button.NextButtonState
import pl.jalralin.moje.feature.home.ownersdata.coowner.HomeFillCoOwnerViewType

data class HomeFillCoOwnerUiState(
    val viewType: HomeFillCoOwnerViewType = HomeFillCoOwnerViewType.ADD,
    val coOwnerIndex: Int = 0,
    val firstNameViewData: EditTextViewData = EditTextViewData(),
    val lastNameViewData: EditTextViewData = EditTextViewData(),
    val peselViewData: EditTextViewData? = EditTextViewData(),
    val peselMinAge: Int? = null,
    val peselMaxAge: Int? = null,
    val isAddressValid: Boolean = false,
    val isAddressTheSameAsPropertyChecked: Boolean = false,
    val peselsAlreadyAdded: List<String> = emptyList(),
    val nextButtonState: NextButtonState = NextButtonState()
)

/*
 * Carries everything the owner form draws; HomeFillOwnerView picks its sections by viewType, drops
 * the PESEL field when peselViewData is null and uses nextButtonState as given.
 */
package home.solteza

import app.edittext.EditTextViewData
import button.NextButtonState
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType

/**
 * The defaults give an EDIT form with empty fields, both addresses invalid, both boxes unchecked
 * and null age bounds.
 */
data class HomeFillOwnerUiState(
    val viewType: HomeFillOwnerViewType = HomeFillOwnerViewType.EDIT,
    val firstNameViewData: EditTextViewData = EditTextViewData(),
    val lastNameViewData: EditTextViewData = EditTextViewData(),
    val peselViewData: EditTextViewData? = EditTextViewData(),
    val peselMinAge: Int? = null,
    val peselMaxAge: Int? = null,
    val isResidentialAddressValid: Boolean = false,
    val isCorrespondenceAddressValid: Boolean = false,
    val isResidentialTheSameAsPropertyChecked: Boolean = false,
    val isCorrespondenceTheSameAsResidentialChecked: Boolean = false,
    val peselsAlreadyAdded: List<String> = emptyList(),
    val nextButtonState: NextButtonState = NextButtonState()
)

/*
 * Shows one vehicle owner's correspondence-address step, drawing on two view models.
 * AutoCorrespondenceAddressViewModel holds the same-address checkbox and the next button's status.
 * CorrespondenceAddressViewModel drives the address form. Ticking the box calls setSelected, which
 * stores the flag and then recomputes the button. Unticking it brings the form back, and the
 * button then follows the address's validity. The button's status is only read here, and the
 * button leads to the upload step through navigateToUpload.
 */
package ixrano

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import address.form.CorrespondenceAddressViewModel
import app.address.AddressView
import app.auto.owners.AutoSavedState
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import resources.StringResources
import scrollable.PrimaryButtonScrollableColumnView
import window.WindowInfo

/**
 * The owner's address for correspondence: the same as the registered one, or the address form;
 * the button goes on to its upload.
 */
@Composable
internal fun AutoCorrespondenceAddressView(
    windowInfo: WindowInfo,
    state: AutoSavedState,
    correspondenceViewModel: AutoCorrespondenceAddressViewModel,
    addressViewModel: CorrespondenceAddressViewModel,
    onVoivodeshipClick: () -> Unit,
    navigateToUpload: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state recomposes the card
    // and the button.
    val uiState by correspondenceViewModel.getState.collectAsStateWithLifecycle()
    // The next button's enabled status comes from the view model, so this composable decides
    // nothing about it.
    PrimaryButtonScrollableColumnView(windowInfo, uiState.nextButtonState, navigateToUpload) {
        AppCard(Modifier.padding(Dimens.standardPadding)) {
            Text(state.owner.fullName, Modifier.padding(Dimens.standardPadding), style = AppTypography.title)
            CheckBoxWithTextAndInfoIcon(
                stringResource(StringResources.correspondenceAddressSame), uiState.isCorrespondenceAddressTheSameChecked, correspondenceViewModel::setSelected,
            )
            // While the box is checked the form is left out of the composition, and its data lives
            // in addressViewModel rather than here.
            if (!uiState.isCorrespondenceAddressTheSameChecked) AddressView(addressViewModel, onVoivodeshipClick)
        }
    }
}

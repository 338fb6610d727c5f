/*
 * Builds the co-owner entry screen: a scrolling column with a primary button at the bottom, a card
 * with first-name, last-name and optional PESEL fields, an address heading with an info line, and
 * a card holding a same-as-property checkbox above the address form. The view-model overload reads
 * CoOwnerViewModel state and turns field edits into view-model calls. The stateless overload only
 * lays out the given state and passes events out through callbacks. Address fields are owned by
 * the separate address view model, not by the co-owner state.
 */
package app.home.coowner

import app.address.AddressView
import ui.address.AddressFormViewModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppPalette
import app.theme.Dimens
import scrollable.PrimaryButtonScrollableColumnView
import app.ui.card.AppCard
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.edittext.EditText
import text.LocalizedText
import address.form.ResidentialAddressViewModel
import resources.StringResources
import textwrap.InfoIconText
import window.WindowInfo

/**
 * Each EditText shows the matching view data from contactData and passes its (text, error)
 * callback through unchanged, with standardSpacing above every field.
 */
@Composable
private fun PersonalDataCard(
    contactData: OwnerContactData,
    onFirstNameChanged: (firstName: String, error: String) -> Unit,
    onLastNameChanged: (lastName: String, error: String) -> Unit,
    onPeselChanged: (pesel: String, error: String) -> Unit,
) {
    AppCard(
        modifier = Modifier.padding(horizontal = Dimens.standardSpacing),
    ) {
        Spacer(modifier = Modifier.height(Dimens.standardSpacing))

        EditText(
            modifier = Modifier
                .padding(horizontal = Dimens.standardSpacing)
                .testTag("HomeFillCoOwnerView_FIRST_NAME_TEXT_FIELD"),
            labelText = LocalizedText.Resource(StringResources.FIRST_NAME),
            viewData = contactData.firstNameViewData,
            onValueChanged = onFirstNameChanged,
        )

        Spacer(modifier = Modifier.height(Dimens.standardSpacing))

        EditText(
            modifier = Modifier
                .padding(horizontal = Dimens.standardSpacing)
                .testTag("HomeFillCoOwnerView_LAST_NAME_TEXT_FIELD"),
            labelText = LocalizedText.Resource(StringResources.LAST_NAME),
            viewData = contactData.lastNameViewData,
            onValueChanged = onLastNameChanged,
        )

        Spacer(modifier = Modifier.height(Dimens.standardSpacing))

        // The PESEL field is shown only when its view data is present
        if (contactData.peselViewData != null) {
            EditText(
                modifier = Modifier
                    .padding(horizontal = Dimens.standardSpacing)
                    .testTag("HomeFillCoOwnerView_PESEL_TEXT_FIELD"),
                labelText = LocalizedText.Resource(StringResources.PESEL_NUMBER),
                viewData = contactData.peselViewData,
                onValueChanged = onPeselChanged,
            )

            // Because this spacer sits inside the branch, hiding PESEL leaves only one
            // standardSpacing gap after the last name field, not two.
            Spacer(modifier = Modifier.height(Dimens.standardSpacing))
        }
    }
}

/**
 * Links the stateless screen to CoOwnerViewModel; the voivodeship click and the button click go
 * straight to the caller.
 */
@Composable
internal fun HomeFillCoOwnerView(
    windowInfo: WindowInfo,
    viewModel: CoOwnerViewModel,
    addressViewModel: ResidentialAddressViewModel,
    onVoivodeshipClick: () -> Unit,
    onAddressTheSameAsPropertyCheckedChange: (isChecked: Boolean) -> Unit,
    onButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the whole screen.
    val coOwnerData = viewModel.state.collectAsStateWithLifecycle().value

    HomeFillCoOwnerView(
        windowInfo = windowInfo,
        uiState = coOwnerData,
        buttonLabel = LocalizedText.Resource(StringResources.DALEJ),
        addressViewModel = addressViewModel,
        onFirstNameChanged = { rawText, _ ->
            viewModel.onFirstNameChanged(rawText)
        },
        onLastNameChanged = { rawText, _ ->
            viewModel.onLastNameChanged(rawText)
        },
        onPeselChanged = { rawText, _ ->
            viewModel.onPeselChanged(rawText)
        },
        onVoivodeshipClick = onVoivodeshipClick,
        onAddressTheSameAsPropertyCheckedChange = {
            viewModel.onCoOwnerFlagChanged(it)
            onAddressTheSameAsPropertyCheckedChange(it)
        },
        onButtonClick = onButtonClick,
    )
}

/**
 * Draws the screen from uiState alone. Every callback defaults to a no-op, so a caller can pass
 * only the state, label and address view model. Passing ResidentialAddressViewModel from the
 * overload above shows it is usable as an AddressFormViewModel.
 */
@Composable
internal fun HomeFillCoOwnerView(
    windowInfo: WindowInfo,
    uiState: OwnerContactData,
    buttonLabel: LocalizedText,
    addressViewModel: AddressFormViewModel,
    onFirstNameChanged: (firstName: String, error: String) -> Unit = { _, _ -> },
    onLastNameChanged: (lastName: String, error: String) -> Unit = { _, _ -> },
    onPeselChanged: (pesel: String, error: String) -> Unit = { _, _ -> },
    onVoivodeshipClick: () -> Unit = {},
    onAddressTheSameAsPropertyCheckedChange: (isChecked: Boolean) -> Unit = {},
    onButtonClick: () -> Unit = {},
) {
    // The button's state comes from uiState.nextButtonState, so whether the user may go on is
    // decided by whoever builds that state, not by this layout.
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = uiState.nextButtonState,
        onPrimaryButtonClick = onButtonClick,
        primaryButtonText = buttonLabel,
    ) {
        Spacer(modifier = Modifier.height(Dimens.standardSpacing))

        PersonalDataCard(
            contactData = uiState,
            onFirstNameChanged = onFirstNameChanged,
            onLastNameChanged = onLastNameChanged,
            onPeselChanged = onPeselChanged,
        )

        Spacer(modifier = Modifier.height(Dimens.standardSpacing))

        Text(
            text = stringResource(StringResources.EDIT_ADDRESS),
            modifier = Modifier
                .padding(
                    horizontal = Dimens.standardSpacing,
                )
                .testTag("HomeFillCoOwnerView_ADDRESS_HEADER_TEXT"),
            style = AppPalette.sectionHeaderTextStyle,
        )

        Spacer(modifier = Modifier.height(Dimens.headerInfoSpacing))

        // wrapContentHeight lets the info text grow to as many lines as the localized string
        // needs.
        InfoIconText(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    horizontal = Dimens.standardSpacing,
                )
                .testTag("HomeFillCoOwnerView_ADDRESS_HEADER_INFO_ICON"),
            text = LocalizedText.Resource(StringResources.ADDRESS_INFO),
        )

        // The gap above this card comes from its cardTopSpacing top padding, not from a Spacer.
        AppCard(
            modifier = Modifier.padding(
                start = Dimens.standardSpacing,
                top = Dimens.cardTopSpacing,
                end = Dimens.standardSpacing,
            ),
        ) {
            // The box is controlled: it shows uiState.isAddressTheSameAsPropertyChecked and
            // changes only after the callback leads to a new state.
            CheckBoxWithTextAndInfoIcon(
                text = stringResource(id = StringResources.ADDRESS_THE_SAME_AS_PROPERTY),
                checked = uiState.isAddressTheSameAsPropertyChecked,
                onCheckedChange = onAddressTheSameAsPropertyCheckedChange,
                modifier = Modifier
                    .testTag("HomeFillCoOwnerView_ADDRESS_THE_SAME_AS_PROPERTY_CHECK_BOX"),
                textStyle = AppPalette.checkBoxTextStyle,
            )

            // The address form draws and edits its fields through addressViewModel, so the
            // checkbox has no direct effect on it here.
            AddressView(
                viewModel = addressViewModel,
                onVoivodeshipClick = onVoivodeshipClick,
                modifier = Modifier.testTag("HomeFillCoOwnerView_ADDRESS_VIEW"),
            )

            Spacer(modifier = Modifier.height(Dimens.standardSpacing))
        }

        // This final spacer keeps standardSpacing between the address card and the end of the
        // scrolling content.
        Spacer(modifier = Modifier.height(Dimens.standardSpacing))
    }
}

/*
 * Renders the owner-data form as a scrollable column with a primary button. Depending on the view
 * type, it shows a personal-data card, a residential address section and a correspondence address
 * section, always in that order. The internal overload collects state from HomeOwnerFillViewModel,
 * writes each edit or checkbox change back into it and then forwards the event to the caller's
 * callback. The public overload is stateless and draws only from the HomeFillOwnerUiState it is
 * given. Address fields are delegated to AddressView, each bound to its own address view model.
 */
package home.solteza

import address.form.CorrespondenceAddressViewModel
import address.form.ResidentialAddressViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.address.AddressView
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.ui.card.AppCard
import app.edittext.EditText
import resources.StringResources
import text.LocalizedText
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import window.WindowInfo
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import scrollable.PrimaryButtonScrollableColumnView
import textwrap.InfoIconText
import ui.address.AddressFormViewModel as AddressViewModel

/**
 * Stateful entry point that binds the view model's state and the two address view models to the
 * stateless overload below. Every text and checkbox lambda calls the view model setter before
 * invoking the caller's callback, so the view model is updated first.
 */
@Composable
internal fun HomeFillOwnerView(
    windowInfo: WindowInfo,
    viewModel: HomeOwnerFillViewModel,
    residentialAddressViewModel: ResidentialAddressViewModel,
    correspondenceAddressViewModel: CorrespondenceAddressViewModel,
    buttonLabel: LocalizedText,
    onResidentialVoivodeshipClick: () -> Unit,
    onCorrespondenceVoivodeshipClick: () -> Unit,
    onResidentialTheSameAsPropertyCheckedChange: (Boolean) -> Unit,
    onCorrespondenceTheSameAsResidentialCheckedChange: (Boolean) -> Unit,
    onUserDataChange: () -> Unit,
    onButtonClick: () -> Unit,
) {
    // Collected with lifecycle awareness, so updates are gathered only while the lifecycle is at
    // least STARTED, and each new state value triggers recomposition.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value

    HomeFillOwnerView(
        windowInfo = windowInfo,
        uiState = uiState,
        buttonLabel = buttonLabel,
        residentialAddressViewModel = residentialAddressViewModel,
        correspondenceAddressViewModel = correspondenceAddressViewModel,
        onFirstNameChanged = { value, _ ->
            viewModel.setFirstName(value)
            onUserDataChange()
        },
        onLastNameChanged = { value, _ ->
            viewModel.setLastName(value)
            onUserDataChange()
        },
        onPeselChanged = { value, _ ->
            viewModel.setContactValue(value)
            onUserDataChange()
        },
        onResidentialVoivodeshipClick = onResidentialVoivodeshipClick,
        onCorrespondenceVoivodeshipClick = onCorrespondenceVoivodeshipClick,
        onResidentialTheSameAsPropertyCheckedChange = {
            viewModel.setHasChanges(it)
            onResidentialTheSameAsPropertyCheckedChange(it)
        },
        onCorrespondenceTheSameAsResidentialCheckedChange = {
            viewModel.setAgreementChecked(it)
            onCorrespondenceTheSameAsResidentialCheckedChange(it)
        },
        onButtonClick = onButtonClick,
    )
}

/**
 * Stateless overload in which everything shown comes from uiState and every callback defaults to a
 * no-op, so it can be called with just state, label and the two address view models. Both address
 * parameters use the shared AddressFormViewModel type, which is why the internal overload can pass
 * its more specific view models.
 */
@Composable
fun HomeFillOwnerView(
    windowInfo: WindowInfo,
    uiState: HomeFillOwnerUiState,
    buttonLabel: LocalizedText,
    residentialAddressViewModel: AddressViewModel,
    correspondenceAddressViewModel: AddressViewModel,
    onFirstNameChanged: (String, String) -> Unit = { _, _ -> },
    onLastNameChanged: (String, String) -> Unit = { _, _ -> },
    onPeselChanged: (String, String) -> Unit = { _, _ -> },
    onResidentialVoivodeshipClick: () -> Unit = {},
    onCorrespondenceVoivodeshipClick: () -> Unit = {},
    onResidentialTheSameAsPropertyCheckedChange: (Boolean) -> Unit = {},
    onCorrespondenceTheSameAsResidentialCheckedChange: (Boolean) -> Unit = { },
    onButtonClick: () -> Unit = { },
) {
    // The button state, click handler and label go to the scrollable column, which also receives
    // the content lambda below.
    val nextButtonState = uiState.nextButtonState
    PrimaryButtonScrollableColumnView(
        windowInfo,
        nextButtonState,
        onButtonClick,
        buttonLabel,
    ) {
        // Leading gap before whichever section comes first.
        Spacer(modifier = Modifier.height(Dimens.L))
        // Personal data is editable only in EDIT; in any other view type the column starts at an
        // address section.
        if (uiState.viewType == HomeFillOwnerViewType.EDIT) {
            PersonalDataCard(
                uiState = uiState,
                onFirstNameChanged = onFirstNameChanged,
                onLastNameChanged = onLastNameChanged,
                onPeselChanged = onPeselChanged
            )
            Spacer(modifier = Modifier.height(Dimens.L))
        }
        // Worked through, EDIT shows all three sections, ADD_RESIDENTIAL shows residential only,
        // and any other type, such as ADD_CORRESPONDENCE, shows correspondence only.
        if (uiState.viewType == HomeFillOwnerViewType.EDIT || uiState.viewType == HomeFillOwnerViewType.ADD_RESIDENTIAL) {
            ResidentialAddress(
                uiState = uiState,
                residentialAddressViewModel = residentialAddressViewModel,
                onResidentialVoivodeshipClick = onResidentialVoivodeshipClick,
                onResidentialTheSameAsPropertyCheckedChange = onResidentialTheSameAsPropertyCheckedChange
            )
            Spacer(modifier = Modifier.height(Dimens.L))
        }
        // Each section is followed by its own spacer, so the gaps stay even whichever subset is
        // shown.
        if (uiState.viewType != HomeFillOwnerViewType.ADD_RESIDENTIAL) {
            CorrespondenceAddress(
                uiState = uiState,
                correspondenceAddressViewModel = correspondenceAddressViewModel,
                onCorrespondenceVoivodeshipClick = onCorrespondenceVoivodeshipClick,
                onCorrespondenceTheSameAsResidentialCheckedChange = onCorrespondenceTheSameAsResidentialCheckedChange
            )
            Spacer(modifier = Modifier.height(Dimens.L))
        }
    }
}

/**
 * Header, info text and a card holding the same-as-property checkbox plus the address form. Unlike
 * the correspondence form, this form stays visible whatever the checkbox state; reacting to the
 * checkbox is left to the callback.
 */
@Composable
private fun ResidentialAddress(
    uiState: HomeFillOwnerUiState,
    residentialAddressViewModel: AddressViewModel,
    onResidentialVoivodeshipClick: () -> Unit,
    onResidentialTheSameAsPropertyCheckedChange: (Boolean) -> Unit,
) {
    // Test tags here and below are the identifiers UI tests use to find nodes, so renaming one
    // breaks any test that looks it up.
    Text(
        text = stringResource(StringResources.residentialAddressHeader),
        style = AppPalette.headerTextStyle,
        modifier = Modifier
            .padding(horizontal = Dimens.L)
            .testTag("HomeFillOwnerView_RESIDENTIAL_ADDRESS_HEADER_TEXT")
    )

    Spacer(
        modifier = Modifier.height(Dimens.headerSpacing)
    )

    InfoIconText(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = Dimens.L)
            .testTag("HomeFillOwnerView_RESIDENTIAL_ADDRESS_HEADER_INFO_ICON"),
        text = LocalizedText.UiTextRef(StringResources.residentialAddressInfo),
    )

    // The top padding separates the card from the info text, since no Spacer sits between them.
    AppCard(
        modifier = Modifier.padding(
            start = Dimens.L,
            top = Dimens.sectionSpacing,
            end = Dimens.L
        )
    ) {
        // The checkbox shows for ADD_RESIDENTIAL and EDIT; otherwise a spacer keeps the form off
        // the card's top edge.
        if (uiState.viewType == HomeFillOwnerViewType.ADD_RESIDENTIAL || uiState.viewType == HomeFillOwnerViewType.EDIT) {
            CheckBoxWithTextAndInfoIcon(
                text = stringResource(StringResources.residentialTheSameAsProperty),
                checked = uiState.isResidentialTheSameAsPropertyChecked,
                modifier = Modifier.testTag("HomeFillOwnerView_RESIDENTIAL_ADDRESS_THE_SAME_AS_PROPERTY_CHECK_BOX"),
                textStyle = AppPalette.checkBoxTextStyle,
                onCheckedChange = onResidentialTheSameAsPropertyCheckedChange
            )
        } else {
            Spacer(
                modifier = Modifier.height(Dimens.L)
            )
        }
        // Field values live in the address view model. Voivodeship selection is only reported
        // through the click callback, so choosing one is handled by whoever supplies
        // onResidentialVoivodeshipClick.
        AddressView(
            viewModel = residentialAddressViewModel,
            onVoivodeshipClick = onResidentialVoivodeshipClick,
            modifier = Modifier.testTag("HomeFillOwnerView_RESIDENTIAL_ADDRESS_VIEW")
        )
        Spacer(
            modifier = Modifier.height(Dimens.L)
        )
    }
}

/**
 * Correspondence header and card. The checkbox is always shown here, and the form below it can be
 * hidden.
 */
@Composable
private fun CorrespondenceAddress(
    uiState: HomeFillOwnerUiState,
    correspondenceAddressViewModel: AddressViewModel,
    onCorrespondenceVoivodeshipClick: () -> Unit,
    onCorrespondenceTheSameAsResidentialCheckedChange: (Boolean) -> Unit,
) {
    // The header style is built from baseHeaderTextStyle, with color, size and weight overridden,
    // rather than using headerTextStyle as the residential header does.
    Text(
        text = stringResource(StringResources.correspondenceAddressHeader),
        style = AppPalette.baseHeaderTextStyle.copy(
            color = AppColors.unselectedColor,
            fontSize = Dimens.headerFontSize,
            fontWeight = FontWeight.Bold
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.L)
            .testTag("HomeFillOwnerView_CORRESPONDENCE_ADDRESS_HEADER_TEXT")
    )

    Spacer(
        modifier = Modifier.height(Dimens.sectionSpacing)
    )

    AppCard(
        modifier = Modifier.padding(
            horizontal = Dimens.L
        ),
    ) {
        // The checked state comes from uiState, so the box only changes once the handler leads to
        // an updated state.
        CheckBoxWithTextAndInfoIcon(
            text = stringResource(StringResources.correspondenceTheSameAsResidential),
            checked = uiState.isCorrespondenceTheSameAsResidentialChecked,
            modifier = Modifier.testTag("HomeFillOwnerView_CORRESPONDENCE_ADDRESS_THE_SAME_AS_RESIDENTIAL_CHECK_BOX"),
            textStyle = AppPalette.checkBoxTextStyle,
            onCheckedChange = onCorrespondenceTheSameAsResidentialCheckedChange
        )
        // The address form is hidden while it mirrors the residential address
        AnimatedVisibility(
            visible = uiState.viewType == HomeFillOwnerViewType.ADD_CORRESPONDENCE || uiState.isCorrespondenceTheSameAsResidentialChecked == false
        ) {
            // Column keeps the form and its trailing spacer animating together. The form is shown
            // for ADD_CORRESPONDENCE even when the box is checked, and otherwise only while it is
            // unchecked; for example, EDIT with the box checked hides it.
            Column {
                AddressView(
                    viewModel = correspondenceAddressViewModel,
                    onVoivodeshipClick = onCorrespondenceVoivodeshipClick,
                    modifier = Modifier.testTag("HomeFillOwnerView_CORRESPONDENCE_ADDRESS_VIEW")
                )
                Spacer(
                    modifier = Modifier.height(Dimens.L)
                )
            }
        }
    }
}

/**
 * Card with first name, last name and an optional PESEL field. Each field is an EditText bound to
 * its view data from uiState that reports edits through its callback.
 */
@Composable
private fun PersonalDataCard(
    uiState: HomeFillOwnerUiState,
    onFirstNameChanged: (String, String) -> Unit,
    onLastNameChanged: (String, String) -> Unit,
    onPeselChanged: (String, String) -> Unit,
) {
    AppCard(
        modifier = Modifier.padding(
            start = Dimens.L,
            end = Dimens.L,
        )
    ) {
        // The top spacer pads the first field off the card edge, and each field is followed by its
        // own spacer.
        Spacer(
            modifier = Modifier.height(Dimens.L)
        )
        EditText(
            modifier = Modifier
                .padding(horizontal = Dimens.L)
                .testTag("HomeFillOwnerView_FIRST_NAME_TEXT_FIELD"),
            label = LocalizedText.UiTextRef(StringResources.firstNameLabel),
            state = uiState.firstNameViewData,
            onValueChange = onFirstNameChanged
        )
        Spacer(
            modifier = Modifier.height(Dimens.L)
        )
        EditText(
            modifier = Modifier
                .padding(horizontal = Dimens.L)
                .testTag("HomeFillOwnerView_LAST_NAME_TEXT_FIELD"),
            label = LocalizedText.UiTextRef(StringResources.lastNameLabel),
            state = uiState.lastNameViewData,
            onValueChange = onLastNameChanged
        )
        Spacer(
            modifier = Modifier.height(Dimens.L)
        )
        // The PESEL field and its trailing spacer appear only when peselViewData is non-null; with
        // null, the card ends after the last-name spacer.
        uiState.peselViewData?.let {
            EditText(
                modifier = Modifier
                    .padding(horizontal = Dimens.L)
                    .testTag("HomeFillOwnerView_PESEL_TEXT_FIELD"),
                label = LocalizedText.UiTextRef(StringResources.peselLabel),
                state = it,
                onValueChange = onPeselChanged
            )

            Spacer(
                modifier = Modifier.height(Dimens.L)
            )
        }
    }
}

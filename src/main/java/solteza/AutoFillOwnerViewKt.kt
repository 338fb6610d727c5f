/*
 * Builds the Compose screen where a user enters first name, last name, pesel and a registered
 * address, with an optional separate correspondence address, above a save button.
 * AutoFillOwnerView collects FillOwnerUiState from FillOwnerViewModel and passes it down to the
 * stateless FillOwnerContent, which draws the fields and sends each edit back up through
 * callbacks. Every personal-data edit and checkbox toggle is handed to the view model first and
 * then reported through onUserDataChange. The checkbox value held in uiState decides whether the
 * correspondence section is composed, and uiState also supplies the save button's state.
 */
package solteza

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import window.WindowInfo
import resources.StringResources
import autoresources.UiText
import app.address.AddressView
import button.ButtonPrimary
import address.form.CorrespondenceAddressViewModel
import address.form.RegisteredAddressViewModel
import ui.address.AddressFormViewModel as AddressViewModel
import app.ui.card.AppCard
import app.checkbox.CheckBoxWithTextAndInfoIcon
import text.LocalizedText
import app.edittext.EditText
import textwrap.InfoIconText
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import scrollbar.verticalScrollbar

/**
 * Wires the view model, both address view models and the caller's callbacks into a two-part
 * layout: scrollable form content on top and a save button pinned to the bottom edge.
 */
@Composable
internal fun AutoFillOwnerView(
    windowInfo: WindowInfo,
    viewModel: FillOwnerViewModel,
    registeredAddressViewModel: RegisteredAddressViewModel,
    correspondenceAddressViewModel: CorrespondenceAddressViewModel,
    buttonLabel: LocalizedText,
    onRegisteredVoivodeshipClick: () -> Unit,
    onCorrespondenceVoivodeshipClick: () -> Unit,
    onUserDataChange: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // delegated read makes this composable recompose whenever a new state is emitted.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = modifier
            .fillMaxHeight()
            .background(AppColors.background),
    ) {
        // Two references are needed because the content's bottom is tied to the button's top, so
        // the button must be a named constraint target.
        val (content, saveButton) = createRefs()

        // Each text callback ignores the second argument, passes the first to the matching view
        // model setter, and only then calls onUserDataChange, so the view model is updated before
        // the caller is told.
        FillOwnerContent(
            uiState = uiState,
            registeredAddressViewModel = registeredAddressViewModel,
            correspondenceAddressViewModel = correspondenceAddressViewModel,
            onFirstNameChanged = { rawText, _ ->
                viewModel.onFirstNameChanged(rawText)
                onUserDataChange()

            },
            onLastNameChanged = { rawText, _ ->
                viewModel.onLastNameChanged(rawText)
                onUserDataChange()
            },
            onPeselChanged = { rawText, _ ->
                viewModel.onPeselChanged(rawText)
                onUserDataChange()

            },
            onRegisteredVoivodeshipClick = onRegisteredVoivodeshipClick,
            onCorrespondenceVoivodeshipClick = onCorrespondenceVoivodeshipClick,
            // The content takes all the space above the save button.
            modifier = Modifier.constrainAs(content) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Linking the bottom to the button's top, together with fillToConstraints height
                // below, shrinks the content to the space left over; the column then scrolls
                // instead of sliding under the button.
                bottom.linkTo(saveButton.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            isCorrespondenceSameChecked = uiState.isCorrespondenceAddressTheSameChecked,
            onAddressForCorrespondenceTheSameCheckedChange = { checked ->
                viewModel.setCorrespondenceSameChecked(checked)
                onUserDataChange()
            },
        )

        // The button gets its enabled or loading look from uiState.nextButtonState, and its label
        // comes from the caller, so the same screen can carry different button texts.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding)
                .constrainAs(saveButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the bottom edge is fixed vertically, so the button keeps its own
                    // measured height and the content takes the rest.
                    bottom.linkTo(parent.bottom)
                }
                .testTag("AutoFillOwnerView_SAVE_BUTTON"),
            state = uiState.nextButtonState,
            text = buttonLabel,
            onClick = { onButtonClick() },
        )
    }
}

/**
 * Holds no state of its own apart from scroll position; everything shown comes from parameters,
 * and both address view models are accepted as the shared AddressViewModel type.
 */
@Composable
fun FillOwnerContent(
    uiState: FillOwnerUiState,
    registeredAddressViewModel: AddressViewModel,
    correspondenceAddressViewModel: AddressViewModel,
    onFirstNameChanged: (String, String) -> Unit,
    onLastNameChanged: (String, String) -> Unit,
    onPeselChanged: (String, String) -> Unit,
    onRegisteredVoivodeshipClick: () -> Unit,
    onCorrespondenceVoivodeshipClick: () -> Unit,
    modifier: Modifier = Modifier,
    isCorrespondenceSameChecked: Boolean,
    onAddressForCorrespondenceTheSameCheckedChange: (Boolean) -> Unit,
) {
    // One remembered scroll state is shared by the scrollbar and the scroll modifier, so the
    // scrollbar always reflects the real scroll position and the position survives recomposition.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(bottom = Dimens.contentPadding),
    ) {
        Text(
            text = stringResource(StringResources.addressHeader),
            modifier = Modifier
                .padding(start = Dimens.contentPadding, top = Dimens.sectionSpacing)
                .testTag("AutoFillOwnerView_ADDRESS_HEADER_TEXT"),
            style = AppTypography.titleStyle,
        )
        // Explanatory text with an info icon, placed between the header and the form card.
        InfoIconText(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = Dimens.contentPadding, top = Dimens.iconSpacing, end = Dimens.contentPadding)
                .testTag("AutoFillOwnerView_INFO_ICON"),
            text = LocalizedText.UiTextRef(UiText.infoText),

            )
        // First card groups the personal fields, the registered address and the same-address
        // checkbox.
        AppCard(
            modifier = Modifier.padding(
                start = Dimens.contentPadding,
                top = Dimens.sectionSpacing,
                end = Dimens.contentPadding,
            ),
        ) {
            Column {
                // Text fields show the view data held in uiState; changes leave through the
                // callback passed in rather than being stored here.
                EditText(
                    modifier = Modifier
                        .padding(start = Dimens.contentPadding, top = Dimens.contentPadding, end = Dimens.contentPadding)
                        .testTag("AutoFillOwnerView_FIRST_NAME_TEXT_FIELD"),
                    label = LocalizedText.UiTextRef(StringResources.firstName),
                    viewData = uiState.firstNameViewData,
                    onValueChange = onFirstNameChanged,
                )

                EditText(
                    modifier = Modifier
                        .padding(start = Dimens.contentPadding, top = Dimens.fieldSpacing, end = Dimens.contentPadding)
                        .testTag("AutoFillOwnerView_LAST_NAME_TEXT_FIELD"),
                    label = LocalizedText.UiTextRef(StringResources.lastName),
                    viewData = uiState.lastNameViewData,
                    onValueChange = onLastNameChanged,
                )

                // Same pattern as the name fields, with the pesel view data and its own change
                // callback.
                EditText(
                    modifier = Modifier
                        .padding(start = Dimens.contentPadding, top = Dimens.fieldSpacing, end = Dimens.contentPadding)
                        .testTag("AutoFillOwnerView_PESEL_TEXT_FIELD"),
                    label = LocalizedText.UiTextRef(StringResources.pesel),
                    viewData = uiState.peselViewData,
                    onValueChange = onPeselChanged,
                )

                Spacer(
                    modifier = Modifier.height(Dimens.contentPadding),
                )

                // Address edits are handled by the registered address view model passed in; this
                // code does not route them through onUserDataChange, only the voivodeship click
                // goes back to the caller.
                AddressView(
                    viewModel = registeredAddressViewModel,
                    onVoivodeshipClick = onRegisteredVoivodeshipClick,
                    modifier = Modifier.testTag("AutoFillOwnerView_ADDRESS_VIEW"),
                )

                Spacer(
                    modifier = Modifier.height(Dimens.contentPadding),
                )

                // Checked state comes from the parameter, not from local state, so the box only
                // changes after the caller updates uiState in response to onCheckedChange.
                CheckBoxWithTextAndInfoIcon(
                    text = stringResource(StringResources.correspondenceAddressSame),
                    checked = isCorrespondenceSameChecked,
                    onCheckedChange = onAddressForCorrespondenceTheSameCheckedChange,
                    modifier = Modifier.testTag("AutoFillOwnerView_CORRESPONDENCE_ADDRESS_IS_THE_SAME_CHECK_BOX"),
                    textStyle = AppTypography.bodyStyle,
                )
            }
        }

        // A separate correspondence address is asked for only when it differs from the registered one.
        if (!isCorrespondenceSameChecked) {
            // When the box is checked again this whole section leaves the composition, but nothing
            // here clears the correspondence address view model, so its data stays as it was.
            Column {
                Text(
                    text = stringResource(StringResources.correspondenceAddressHeader),
                    modifier = Modifier
                        .padding(start = Dimens.contentPadding, top = Dimens.headerSpacing)
                        .testTag("AutoFillOwnerView_CORRESPONDENCE_ADDRESS_HEADER_TEXT"),
                    style = AppTypography.subtitleStyle.copy(
                        color = AppColors.header,
                        fontSize = Dimens.headerTextSize,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                AppCard(
                    modifier = Modifier.padding(
                        start = Dimens.contentPadding,
                        top = Dimens.contentPadding,
                        end = Dimens.contentPadding,
                    ),
                ) {

                    // Spacers above and below the address view give it inner padding within the
                    // card, matching the spacing used around the registered address.
                    Spacer(
                        modifier = Modifier.height(Dimens.contentPadding),
                    )

                    AddressView(
                        viewModel = correspondenceAddressViewModel,
                        onVoivodeshipClick = onCorrespondenceVoivodeshipClick,
                        modifier = Modifier.testTag("AutoFillOwnerView_CORRESPONDENCE_ADDRESS_VIEW"),
                    )

                    Spacer(
                        modifier = Modifier.height(Dimens.contentPadding),
                    )
                }
            }
        }
    }
}

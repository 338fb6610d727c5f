/*
 * Renders the data form for one co-owner in Compose. The first overload reads the view model's
 * `uiState` and lays the form out above a primary button. Each field callback it builds first
 * passes the new value to the view model and then calls `onUserDataChange`. The second overload
 * draws a header with the co-owner's number, an info text, and a card. The card holds an optional
 * company question, the name and PESEL fields, a REGON field that follows the company answer, and
 * an address form driven by its own view model.
 */
package coowner

import ui.address.AddressFormViewModel as AddressViewModel
import app.address.AddressView
import androidx.compose.animation.AnimatedVisibility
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import button.ButtonPrimary
import app.ui.card.AppCard
import textwrap.InfoIconText
import app.edittext.EditText
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType
import scrollbar.scrollbar
import app.util6.StableWrapper
import text.LocalizedText
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import window.WindowInfo
import windowinfo.rememberWindowInfo
import core.R as CoreR
import feature.R as FeatureR

@Composable
fun AutoFillCoOwnerView(
    windowInfo: WindowInfo,
    viewModel: CoOwnerFormViewModel,
    addressViewModel: AddressViewModel,
    buttonLabel: LocalizedText,
    onUserDataChange: () -> Unit,
    onVoivodeshipClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, and
    // each new state recomposes the whole layout below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.white)
    ) {
        // The content's bottom is linked to the button's top, so the form gets only the height
        // left after the button is placed.
        val (contentRef, buttonRef) = createRefs()

        // Every input lambda updates the view model before calling `onUserDataChange`. The second
        // String that `EditText` reports is dropped here.
        AutoFillCoOwnerView(
            uiState = uiState,
            registeredAddressViewModel = addressViewModel,
            isCoOwnerHasCompany = StableWrapper(uiState.isCoOwnerHasCompanyChecked),
            onIsCoOwnerHasCompanyChanged = {
                viewModel.onConsentChanged(it)
                onUserDataChange()
            },
            onFirstNameChanged = { firstName, _ ->
                viewModel.onFirstNameInput(firstName)
                onUserDataChange()
            },
            onLastNameChanged = { lastName, _ ->
                viewModel.onLastNameInput(lastName)
                onUserDataChange()
            },
            onPeselChanged = { pesel, _ ->
                viewModel.onPeselInput(pesel)
                onUserDataChange()
            },
            onRegonChanged = { regon, _ ->
                viewModel.onRegonInput(regon)
                onUserDataChange()
            },
            onVoivodeshipClick = onVoivodeshipClick,
            // The form fills the space above the button
            modifier = Modifier.constrainAs(contentRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(buttonRef.top)
                // `fillToConstraints` makes the width span the space between the start and end
                // links instead of wrapping the content.
                width = Dimension.fillToConstraints
                // This bounded height is what lets the inner `verticalScroll` scroll the fields.
                // Without it the column would grow to its full content height and could run under
                // the button.
                height = Dimension.fillToConstraints
            }
        )

        // The button's state comes only from `uiState.nextButtonState`, so the view model decides
        // whether it is enabled.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing)
                .constrainAs(buttonRef) {
                    // The button is anchored to the parent bottom only, and its padding is applied
                    // before `constrainAs`, so the spacing counts as part of the button's size.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("AutoFillCoOwnerView_SAVE_BUTTON"),
            state = uiState.nextButtonState,
            text = buttonLabel,
            onClick = { onButtonClick() }
        )
    }
}

/**
 * Holds no state besides scroll position. Every change leaves through the callbacks, and the
 * screen shows only what `uiState` and `isCoOwnerHasCompany` hold.
 */
@Composable
fun AutoFillCoOwnerView(
    uiState: AutoFillCoOwnerUiState,
    registeredAddressViewModel: AddressViewModel,
    isCoOwnerHasCompany: StableWrapper<Boolean?>,
    onIsCoOwnerHasCompanyChanged: (value: Boolean) -> Unit,
    onFirstNameChanged: (String, String) -> Unit,
    onLastNameChanged: (String, String) -> Unit,
    onPeselChanged: (String, String) -> Unit,
    onRegonChanged: (String, String) -> Unit,
    onVoivodeshipClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One scroll state feeds both `scrollbar` and `verticalScroll`, so the indicator tracks the
    // same position. The padding comes after `verticalScroll`, so it sits inside the scrolled
    // content.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxHeight()
            .scrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(bottom = Dimens.spacing)
    ) {
        // `coOwnerIndex` is zero-based: an index of 2 puts 3 into the header string.
        Text(
            text = stringResource(CoreR.string.co_owner_ordinal_header, uiState.coOwnerIndex + 1),
            modifier = Modifier
                .padding(
                    start = Dimens.spacing,
                    top = Dimens.headerTopSpacing,
                    end = Dimens.spacing,
                    bottom = Dimens.headerBottomSpacing
                )
                .testTag("AutoFillCoOwnerView_ORDINAL_LABEL"),
            style = AppTypography.sectionTitle
        )
        InfoIconText(
            Modifier
                .wrapContentWidth()
                .padding(start = Dimens.spacing, end = Dimens.spacing, bottom = Dimens.headerBottomSpacing)
                .testTag("AutoFillCoOwnerView_INFO_ICON"),
            LocalizedText.Resource(FeatureR.string.co_owner_info)
        )

        AppCard(modifier = Modifier.padding(start = Dimens.spacing, end = Dimens.spacing)) {
            // The company question appears only in the CEPIK process and when the view type is not
            // ADDRESS. When it is hidden, the REGON field still follows whatever answer `uiState`
            // already holds.
            if (uiState.isCepikProcess && uiState.viewType != AutoFillCoOwnerViewType.ADDRESS) {
                Column {
                    val yes = stringResource(CoreR.string.yes)
                    val no = stringResource(CoreR.string.no)
                    // A null answer and false both select the "no" label. An unanswered question
                    // therefore shows "no" as chosen.
                    QuestionRadioGroup(
                        windowInfo = rememberWindowInfo(),
                        question = stringResource(FeatureR.string.co_owner_has_company_question),
                        options = listOf(yes, no),
                        selectedOption = if (isCoOwnerHasCompany.value == true) yes else no,
                        rowType = RowType.DOUBLE,
                        onSelectionChange = { selection ->
                            // An unknown selection keeps the current answer
                            onIsCoOwnerHasCompanyChanged.invoke(
                                when (selection) {
                                    // The selection is matched by its localized label text, so the
                                    // two labels alone decide which Boolean is sent.
                                    yes -> true
                                    no -> false
                                    else -> isCoOwnerHasCompany.value
                                }!!
                            )
                        }
                    )
                }
            }
            // The fields below always show, in a fixed order, whatever the company question's
            // visibility.
            Column {
                // `EditText` displays `uiState.firstNameViewData` and reports edits through
                // `onFirstNameChanged`. The field never holds the text itself, so typing shows up
                // only after the view model emits a new state.
                EditText(
                    modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing),
                    label = LocalizedText.Resource(CoreR.string.first_name),
                    inputState = uiState.firstNameViewData,
                    onTextChanged = onFirstNameChanged
                )
                EditText(
                    modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.fieldSpacing, end = Dimens.spacing),
                    label = LocalizedText.Resource(CoreR.string.last_name),
                    inputState = uiState.lastNameViewData,
                    onTextChanged = onLastNameChanged
                )
                EditText(
                    modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.fieldSpacing, end = Dimens.spacing),
                    label = LocalizedText.Resource(CoreR.string.pesel),
                    inputState = uiState.peselViewData,
                    onTextChanged = onPeselChanged
                )
                // The REGON field is shown only for a co-owner with a company
                AnimatedVisibility(visible = isCoOwnerHasCompany.value == true) {
                    // When the answer turns false or null, the field animates out of the
                    // composition. Its value in `uiState.regonViewData` is not cleared here.
                    EditText(
                        modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.fieldSpacing, end = Dimens.spacing),
                        label = LocalizedText.Resource(FeatureR.string.regon),
                        inputState = uiState.regonViewData,
                        onTextChanged = onRegonChanged
                    )
                }
                // Separates the personal fields from the address block inside the card.
                Spacer(modifier = Modifier.height(Dimens.spacing))
                // The address form is driven by `registeredAddressViewModel` alone, so its edits
                // do not pass through the field callbacks or `onUserDataChange`. A voivodeship tap
                // is forwarded unchanged to the caller.
                AddressView(
                    viewModel = registeredAddressViewModel,
                    onVoivodeshipClick = onVoivodeshipClick,
                    modifier = Modifier.testTag("AutoFillCoOwnerView_ADDRESS_VIEW")
                )
                // Keeps the address block off the card's bottom edge.
                Spacer(modifier = Modifier.height(Dimens.spacing))
            }
        }
    }
}

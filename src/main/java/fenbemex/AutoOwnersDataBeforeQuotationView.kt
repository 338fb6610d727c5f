package fenbemex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import autoresources.UiText as AutoStrings
import app.auto.owners.AutoOwnerData
import button.ButtonPrimary as PzuButtonPrimary
import app.ui.card.AppCard as PzuCard
import ui.VehicleIcons
import autoresources.UiText as StringResources
import transformation.MaskVisualTransformation
import ui.button.IconWithTextButton
import app.info.InfoText
import scrollbar.verticalScrollbar
import text.LocalizedText
import app.edittext.EditText
import app.edittext.EditTextViewData
import app.theme.Dimens
import app.theme.AppColors
import app.theme.AppTypography as PzuTypography
import window.WindowInfo
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType

/**
 * Composable function for the Auto Owners Data screen before quotation.
 *
 * This composable displays a screen with a scrollable content view and a next button. It observes the owner data,
 * the co-owners data and the next button state from the ViewModel.
 *
 * @param viewModel The ViewModel for the Auto Owners Data screen.
 * @param windowInfo Information about the current window.
 * @param onNextButtonClick Callback invoked when the next button is clicked.
 * @param onAddButtonClick Callback invoked when the add button is clicked.
 * @param onDeleteButtonClick Callback invoked when the delete button is clicked.
 * @param onOfpdgSelectionChange Callback invoked when the OFPDG selection changes.
 * @param onFirstNameChange Callback invoked when the first name changes.
 * @param onLastNameChange Callback invoked when the last name changes.
 * @param onPeselChange Callback invoked when the PESEL changes.
 * @param onRegonChange Callback invoked when the REGON changes.
 * @param onPostCodeChange Callback invoked when the postal code changes.
 */
@Composable
internal fun AutoOwnersDataBeforeQuotationView(
    viewModel: CoOwnerViewModel,
    windowInfo: WindowInfo,
    onNextButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
    onDeleteButtonClick: (AutoCoOwnerViewData) -> Unit,
    onOfpdgSelectionChange: (AutoCoOwnerViewData, Boolean) -> Unit,
    onFirstNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onLastNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPeselChange: (AutoCoOwnerViewData, QueryDataPeselRuleValue) -> Unit,
    onRegonChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPostCodeChange: (AutoCoOwnerViewData, String, String) -> Unit,
) {
    // Each collectAsState subscription recomposes the screen when the owner, the co-owner list or
    // the button state changes. The button state is passed through unchanged as the enabled flag.
    val ownerData by viewModel.formState.collectAsState()
    val coOwnersData by viewModel.coOwners.collectAsState()
    val buttonState by viewModel.enabledState.collectAsState()
    // The same scroll state drives both the scrollbar and the scroll modifier, so both read one
    // position. Because the padding comes after verticalScroll, the top padding sits inside the
    // scrolled content and moves with it.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        // The next button is laid out first against the parent bottom, and the content is sized to
        // the space left above it.
        val (content, nextButton) = createRefs()

        ScrollableContentView(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The content's bottom is tied to the button's top, and both dimensions fill
                    // their constraints. The scrollable area therefore ends above the pinned next
                    // button instead of scrolling underneath it.
                    bottom.linkTo(nextButton.top)
                    width = Dimension.fillToConstraints
                    // With fillToConstraints the viewport has a bounded height, which
                    // verticalScroll needs so that overflowing content scrolls.
                    height = Dimension.fillToConstraints
                }
                .verticalScrollbar(scrollState)
                .verticalScroll(scrollState)
                .padding(top = Dimens.contentTopPadding),
            windowInfo = windowInfo,
            ownerData = ownerData,
            coOwnersData = coOwnersData,
            onAddButtonClick = onAddButtonClick,
            onDeleteButtonClick = onDeleteButtonClick,
            onOfpdgSelectionChange = onOfpdgSelectionChange,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            onPeselChange = onPeselChange,
            onRegonChange = onRegonChange,
            onPostCodeChange = onPostCodeChange
        )

        // The padding comes before constrainAs, so the constraints apply to the padded button. The
        // button keeps a gap from the screen edges and from the content above.
        PzuButtonPrimary(
            windowInfo,
            Modifier
                .fillMaxWidth()
                .padding(Dimens.defaultSpacing)
                .constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("AutoOwnersDataBeforeQuotationViewTags_NEXT_BUTTON"),
            buttonState,
            onClick = onNextButtonClick
        )
    }
}

/**
 * Composable function for displaying a scrollable content view.
 *
 * This composable displays a column layout for the scrollable content, including the title, the owner data card,
 * the co-owners section and the add co-owner button.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param windowInfo Information about the current window.
 * @param ownerData Data of the vehicle owner, if available.
 * @param coOwnersData List of co-owner data.
 * @param onAddButtonClick Callback invoked when the add button is clicked.
 * @param onDeleteButtonClick Callback invoked when the delete button is clicked.
 * @param onOfpdgSelectionChange Callback invoked when the OFPDG selection changes.
 * @param onFirstNameChange Callback invoked when the first name changes.
 * @param onLastNameChange Callback invoked when the last name changes.
 * @param onPeselChange Callback invoked when the PESEL changes.
 * @param onRegonChange Callback invoked when the REGON changes.
 * @param onPostCodeChange Callback invoked when the postal code changes.
 */
@Composable
fun ScrollableContentView(
    modifier: Modifier,
    windowInfo: WindowInfo,
    ownerData: AutoOwnerData?,
    coOwnersData: List<AutoCoOwnerViewData>,
    onAddButtonClick: () -> Unit,
    onDeleteButtonClick: (AutoCoOwnerViewData) -> Unit,
    onOfpdgSelectionChange: (AutoCoOwnerViewData, Boolean) -> Unit,
    onFirstNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onLastNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPeselChange: (AutoCoOwnerViewData, QueryDataPeselRuleValue) -> Unit,
    onRegonChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPostCodeChange: (AutoCoOwnerViewData, String, String) -> Unit,
) {
    Column(modifier = modifier) {
        // The owner title is always shown, even when neither owner name nor PESEL is known and the
        // owner card is hidden.
        Text(
            text = stringResource(StringResources.ownerDataTitle),
            modifier = Modifier
                .padding(bottom = Dimens.bottomSpacing)
                .padding(horizontal = Dimens.defaultSpacing),
            style = PzuTypography.headline.copy(color = AppColors.headerText, fontWeight = FontWeight.Bold)
        )

        // The owner card is shown when either the name or the PESEL is known
        if (!ownerData?.fullName.isNullOrBlank() || !ownerData?.pesel?.value.isNullOrBlank()) {
            PzuCard(
                modifier = Modifier
                    .padding(horizontal = Dimens.defaultSpacing)
                    .padding(bottom = Dimens.smallSpacing)
                    .testTag("AutoOwnersDataBeforeQuotationViewTags_OWNER_DATA_CARD")
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = Dimens.defaultSpacing, vertical = Dimens.defaultSpacing)
                ) {
                    // Both halves of the enclosing condition can only be true when ownerData is
                    // non-null, so it is used here without a safe call. The owner card appears if
                    // either value is present, so the name may be blank while the PESEL is shown,
                    // and the reverse.
                    if (ownerData.fullName.isNotBlank()) {
                        Text(
                            text = ownerData.fullName,
                            modifier = Modifier.testTag("AutoOwnersDataBeforeQuotationViewTags_OWNER_NAME_TEXT"),
                            style = PzuTypography.body.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                    // This check repeats the card's condition for the PESEL alone, so the fallback
                    // to an empty string below never shows. The spacer sits inside the check, so a
                    // card with only a name has no trailing gap.
                    if (!ownerData.pesel?.value.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(Dimens.smallSpacing))
                        Text(
                            text = ownerData.pesel?.value ?: "",
                            modifier = Modifier.testTag("AutoOwnersDataBeforeQuotationViewTags_OWNER_PESEL_TEXT"),
                            style = PzuTypography.body
                        )
                    }
                }
            }
        }

        // The co-owners heading and info text appear only once at least one co-owner exists. With
        // an empty list, only the owner section and the add button are shown.
        if (coOwnersData.isNotEmpty()) {
            Text(
                text = stringResource(StringResources.coOwnersTitle),
                modifier = Modifier
                    .padding(top = Dimens.defaultSpacing, bottom = Dimens.sectionSpacing)
                    .padding(horizontal = Dimens.defaultSpacing),
                style = PzuTypography.headline.copy(color = AppColors.headerText, fontWeight = FontWeight.Bold)
            )
            InfoText(
                Modifier
                    .padding(bottom = Dimens.sectionSpacing)
                    .padding(horizontal = Dimens.defaultSpacing),
                LocalizedText.Resource(AutoStrings.coOwnersInfo)
            )
            // Each card receives its whole AutoCoOwnerViewData item, and every callback passes
            // that item back so the handler knows which co-owner changed.
            coOwnersData.forEach { coOwnerData ->
                CoOwnerCard(
                    windowInfo = windowInfo,
                    coOwner = coOwnerData,
                    onOfpdgSelectionChange = onOfpdgSelectionChange,
                    onDeleteButtonClick = onDeleteButtonClick,
                    onFirstNameChange = onFirstNameChange,
                    onLastNameChange = onLastNameChange,
                    onPeselChange = onPeselChange,
                    onRegonChange = onRegonChange,
                    onPostCodeChange = onPostCodeChange
                )
            }
        }

        // The add button is shown only while there are zero or one co-owners, so this screen lets
        // at most two be added. Deleting one brings the button back on the next recomposition.
        if (coOwnersData.size < 2) {
            IconWithTextButton(
                VehicleIcons.addIcon,
                stringResource(StringResources.addCoOwnerLabel),
                onAddButtonClick,
                Modifier.testTag("AutoOwnersDataBeforeQuotationViewTags_ADD_CO_OWNER_BUTTON")
            )
        }
    }
}

/**
 * Composable function for displaying the form for entering co-owner data.
 *
 * This composable displays the first name, last name, PESEL, REGON (for OFPDG co-owners only) and postal code
 * input fields for a co-owner.
 *
 * @param coOwner The co-owner data to be displayed or edited.
 * @param onFirstNameChange Callback invoked when the first name changes.
 * @param onLastNameChange Callback invoked when the last name changes.
 * @param onPeselChange Callback invoked when the PESEL changes.
 * @param onRegonChange Callback invoked when the REGON changes.
 * @param onPostCodeChange Callback invoked when the postal code changes.
 */
@Composable
private fun CoOwnerDataFormView(
    coOwner: AutoCoOwnerViewData,
    onFirstNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onLastNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPeselChange: (AutoCoOwnerViewData, QueryDataPeselRuleValue) -> Unit,
    onRegonChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPostCodeChange: (AutoCoOwnerViewData, String, String) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = Dimens.defaultSpacing)) {
        // The first three fields use ImeAction.Next to move focus forward. The postal code field
        // sets no IME action.
        EditText(
            modifier = Modifier
                .padding(bottom = Dimens.defaultSpacing)
                .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_FIRST_NAME_TEXT_FIELD"),
            label = LocalizedText.Resource(StringResources.firstNameLabel),
            imeAction = ImeAction.Next,
            viewData = EditTextViewData(
                input = coOwner.coOwnerData.firstName?.value ?: "",
                errorMessage = coOwner.firstNameValidation
            ),
            onValueChange = { text, _ ->
                onFirstNameChange(
                    coOwner,
                    (coOwner.coOwnerData.firstName ?: QueryDataStringRuleValue()).copy(text)
                )
            }
        )

        EditText(
            modifier = Modifier
                .padding(bottom = Dimens.defaultSpacing)
                .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_LAST_NAME_TEXT_FIELD"),
            label = LocalizedText.Resource(StringResources.lastNameLabel),
            imeAction = ImeAction.Next,
            viewData = EditTextViewData(
                input = coOwner.coOwnerData.lastName?.value ?: "",
                errorMessage = coOwner.lastNameValidation
            ),
            onValueChange = { text, _ ->
                onLastNameChange(
                    coOwner,
                    (coOwner.coOwnerData.lastName ?: QueryDataStringRuleValue()).copy(text)
                )
            }
        )

        // PESEL numbers are 11 digits, hence the length limit and the numeric keyboard.
        EditText(
            modifier = Modifier
                .padding(bottom = Dimens.defaultSpacing)
                .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_PESEL_TEXT_FIELD"),
            label = LocalizedText.Resource(StringResources.peselLabel),
            imeAction = ImeAction.Next,
            viewData = EditTextViewData(
                input = coOwner.coOwnerData.pesel?.value ?: "",
                errorMessage = coOwner.peselValidation,
                maxLength = 11,
                keyboardType = KeyboardType.Number
            ),
            onValueChange = { text, _ ->
                onPeselChange(
                    coOwner,
                    (coOwner.coOwnerData.pesel ?: QueryDataPeselRuleValue()).copy(text)
                )
            }
        )
        // The ofpdg flag is nullable. Only an explicit true shows the REGON field; null (not yet
        // answered) and false both hide it. Hiding the field does not clear a regon already held
        // in coOwnerData.
        if (coOwner.coOwnerData.ofpdg == true) {
            EditText(
                modifier = Modifier
                    .padding(bottom = Dimens.defaultSpacing)
                    .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_REGON_TEXT_FIELD"),
                label = LocalizedText.Resource(AutoStrings.regonLabel),
                imeAction = ImeAction.Next,
                viewData = EditTextViewData(
                    input = coOwner.coOwnerData.regon?.value ?: "",
                    errorMessage = coOwner.regonValidation,
                    maxLength = 14,
                    keyboardType = KeyboardType.Number
                ),
                onValueChange = { text, _ ->
                    onRegonChange(
                        coOwner,
                        (coOwner.coOwnerData.regon ?: QueryDataStringRuleValue()).copy(text)
                    )
                }
            )
        }

        // Unlike the other fields, this one passes both the raw input and the formatter's
        // transformed text to the callback and builds no rule value. maxLength = 5 limits the raw
        // digits, and the stored value is run through format() before display.
        EditText(
            modifier = Modifier
                .padding(bottom = Dimens.defaultSpacing)
                .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_POST_CODE_TEXT_FIELD"),
            label = LocalizedText.Resource(StringResources.postCodeLabel),
            viewData = EditTextViewData(
                input = coOwner.coOwnerData.postalCode?.value?.filter { it.isDigit() } ?: "",
                errorMessage = coOwner.postCodeValidation,
                maxLength = 5,
                keyboardType = KeyboardType.Number,
                visualTransformation = MaskVisualTransformation(MaskVisualTransformation.Mask.ZIP_CODE)
            ),
            onValueChange = { text, transformedText -> onPostCodeChange(coOwner, text, transformedText) }
        )
    }
}

/**
 * Composable function for displaying a card for a co-owner.
 *
 * This composable displays a card with the co-owner's number, a delete button, the OFPDG selection
 * and the co-owner data form.
 *
 * @param windowInfo Information about the current window.
 * @param coOwner The co-owner data to be displayed or edited.
 * @param onOfpdgSelectionChange Callback invoked when the OFPDG selection changes.
 * @param onDeleteButtonClick Callback invoked when the delete button is clicked.
 * @param onFirstNameChange Callback invoked when the first name changes.
 * @param onLastNameChange Callback invoked when the last name changes.
 * @param onPeselChange Callback invoked when the PESEL changes.
 * @param onRegonChange Callback invoked when the REGON changes.
 * @param onPostCodeChange Callback invoked when the postal code changes.
 */
@Composable
private fun CoOwnerCard(
    windowInfo: WindowInfo,
    coOwner: AutoCoOwnerViewData,
    onOfpdgSelectionChange: (AutoCoOwnerViewData, Boolean) -> Unit,
    onDeleteButtonClick: (AutoCoOwnerViewData) -> Unit,
    onFirstNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onLastNameChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPeselChange: (AutoCoOwnerViewData, QueryDataPeselRuleValue) -> Unit,
    onRegonChange: (AutoCoOwnerViewData, QueryDataStringRuleValue) -> Unit,
    onPostCodeChange: (AutoCoOwnerViewData, String, String) -> Unit,
) {
    PzuCard(
        modifier = Modifier
            .padding(horizontal = Dimens.defaultSpacing)
            .padding(vertical = Dimens.cardVerticalPadding)
    ) {
        Column {
            // Both labels are resolved once per card and shared by the option list, the current
            // selection and the reverse mapping.
            val yesOption = stringResource(StringResources.yesOption)
            val noOption = stringResource(StringResources.noOption)

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.defaultSpacing, end = Dimens.smallSpacing)
            ) {
                val (title, deleteButton) = createRefs()

                Text(
                    text = stringResource(StringResources.coOwnerNumberTitle, coOwner.headerIndex ?: 1),
                    modifier = Modifier
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(deleteButton.start)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(top = Dimens.titleTopPadding, bottom = Dimens.bottomSpacing),
                    style = PzuTypography.body.copy(fontWeight = FontWeight.Bold)
                )

                // The delete callback hands back this card's co-owner; removing it from the list
                // is left to the handler.
                IconWithTextButton(
                    VehicleIcons.deleteIcon,
                    stringResource(StringResources.deleteLabel),
                    { onDeleteButtonClick(coOwner) },
                    Modifier
                        .constrainAs(deleteButton) {
                            top.linkTo(parent.top)
                            start.linkTo(title.end)
                            end.linkTo(parent.end)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                        .testTag("AutoOwnersDataBeforeQuotationViewTags_DELETE_CO_OWNER_BUTTON")
                        .padding(bottom = Dimens.bottomSpacing),
                    AppColors.accent,
                    AppColors.accent
                )
            }

            // The same yesOption and noOption strings are passed to both textForBoolean and booleanForSelection,
            // so the selection is mapped to and from the flag by comparing these localized labels.
            QuestionRadioGroup(
                windowInfo,
                stringResource(AutoStrings.ofpdgQuestion),
                listOf(yesOption, noOption),
                ChoiceMapper.textForBoolean(coOwner.coOwnerData.ofpdg, yesOption, noOption),
                RowType.DOUBLE,
                { selectedOption ->
                    val ofpdgSelected = ChoiceMapper.booleanForSelection(selectedOption, yesOption, noOption)
                    // A selection that booleanForSelection maps to null is ignored. This group therefore
                    // never sends an "unanswered" state back; it only sends true or false.
                    if (ofpdgSelected != null) {
                        onOfpdgSelectionChange(coOwner, ofpdgSelected)
                    }
                },
                Modifier
                    .padding(bottom = Dimens.bottomSpacing)
                    .testTag("AutoOwnersDataBeforeQuotationViewTags_CO_OWNER_OFPDG_RADIO_GROUP")
            )

            CoOwnerDataFormView(
                coOwner = coOwner,
                onFirstNameChange = onFirstNameChange,
                onLastNameChange = onLastNameChange,
                onPeselChange = onPeselChange,
                onRegonChange = onRegonChange,
                onPostCodeChange = onPostCodeChange
            )
        }
    }
}

/*
 * Renders the owners' step of a form in Compose. The public AutoOwnerDataView reads all screen
 * state from AutoOwnersDataViewModel and passes plain values to a private stateless layout. That
 * layout stacks a header, the owner card, the listed co-owners, a cession-or-leasing section and
 * an optional discount card in a scrolling column, above a fixed next button. User actions leave
 * as callbacks: the cession checkbox, the discount checkbox and the discount code text first
 * update the view model and then reach the caller, while every other action goes only to the
 * caller. Co-owners count only when they have an identity number, and that count drives both the
 * co-owner list and the add button.
 */
package pl.jalralin.moje.feature.auto.ownersdata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.constraintlayout.compose.Visibility
import button.ButtonPrimary
import app.ui.card.AppCard
import app.buyoffer.cession.BuyOfferCessionCard
import common.R as CommonR
import discountcard.PzuDiscountCard
import app.edittext.EditTextViewData
import edittext.SelectEditText
import buyoffer.ownersdata.OwnersDataCoOwnerCard
import buyoffer.ownersdata.OwnersDataOwnerCard
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.feature.auto.ownersdata.AutoOwnersDataViewModel.OwnerCardViewData as OwnerContactData
import resources.R
import scrollbar.verticalScrollbar
import text.ResourceText
import ui.button.IconWithTextButton
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import text.UiText
import window.WindowInfo

/**
 * Stateful wrapper that turns the view model's flows into values for the stateless layout and
 * places a next button under it. It passes the caller's lambdas through, but for cession, discount
 * checkbox and discount code it first calls the matching view model handler and then the caller.
 * This order means the view model's state is already updated when the outer callback runs.
 */
@Composable
fun AutoOwnerDataView(
    windowInfo: WindowInfo,
    viewModel: AutoOwnersDataViewModel,
    onEditOwnerClick: () -> Unit,
    onAddCoOwnerClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onSelectLeaseEditTextClick: () -> Unit,
    onSelectBankEditTextClick: () -> Unit,
    onInfoSelectLeaseEditTextClick: () -> Unit,
    needCessionCheckedChange: (Boolean) -> Unit,
    onDiscountCodeCheckedChange: (Boolean) -> Unit,
    onDiscountCodeChange: (String) -> Unit,
    onDiscountCardInfoIconClick: () -> Unit,
    onYourDiscountsButtonClick: () -> Unit,
    onAddressForCorrespondenceTheSameCheckedChange: (Boolean) -> Unit,
    onRemoveCoOwnerClick: (Int) -> Unit,
    onEditCoOwnerClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxHeight lets the scrolling content and the bottom-pinned button share the full height.
    ConstraintLayout(
        modifier = modifier
            .fillMaxHeight()
            .background(AppColors.background)
    ) {
        // The two references let the content be constrained to end where the button begins.
        val (content, nextButton) = createRefs()
        // Each value is collected with lifecycle awareness, so the flows are followed only while
        // the lifecycle is at least started, and each change recomposes this layout.
        val nextButtonState by viewModel.nextButtonState.collectAsStateWithLifecycle()
        val ownerData by viewModel.ownerData.collectAsStateWithLifecycle()
        val coOwners by viewModel.coOwners.collectAsStateWithLifecycle()
        val leaseEditTextState by viewModel.leaseEditTextState.collectAsStateWithLifecycle()
        val bankEditTextState by viewModel.bankEditTextState.collectAsStateWithLifecycle()
        val isAddressForCorrespondenceTheSame by viewModel.isAddressForCorrespondenceTheSame.collectAsStateWithLifecycle()
        val needCession by viewModel.needCession.collectAsStateWithLifecycle()
        val isDiscountCardVisible by viewModel.isDiscountCardVisible.collectAsStateWithLifecycle()
        val isDiscountCodeEnabled by viewModel.isDiscountCodeEnabled.collectAsStateWithLifecycle()
        val isDiscountCodeChecked by viewModel.isDiscountCodeChecked.collectAsStateWithLifecycle()
        val discountCodeEditTextState by viewModel.discountCodeEditTextState.collectAsStateWithLifecycle()
        val isLeased by viewModel.isLeased.collectAsStateWithLifecycle()
        val isEditable by viewModel.isEditable.collectAsStateWithLifecycle()

        // When ownerData is null, the name, identity number and both addresses are passed as null,
        // and the owner card is still drawn.
        AutoOwnerDataView(
            windowInfo = windowInfo,
            isEditable = isEditable,
            firstName = ownerData?.firstName,
            lastName = ownerData?.lastName,
            idNumber = ownerData?.idNumber,
            address = ownerData?.address,
            correspondenceAddress = ownerData?.correspondenceAddress,
            needCession = needCession,
            isDiscountCodeChecked = isDiscountCodeChecked,
            isAddressForCorrespondenceTheSame = isAddressForCorrespondenceTheSame,
            isLeased = isLeased,
            isDiscountCardVisible = isDiscountCardVisible,
            isDiscountCodeEnabled = isDiscountCodeEnabled,
            discountCodeEditTextState = discountCodeEditTextState,
            leaseEditTextState = leaseEditTextState,
            bankEditTextState = bankEditTextState,
            coOwners = coOwners,
            modifier = Modifier.constrainAs(content) {
                // The bottom edge is linked to the button's top, and the height fills the
                // constraints. The column therefore takes exactly the space above the button and
                // scrolls inside it instead of running under it.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(nextButton.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            needCessionCheckedChange = {
                viewModel.onNeedCessionCheckedChange(it)
                needCessionCheckedChange(it)
            },
            onDiscountCodeCheckedChange = {
                viewModel.onDiscountCodeCheckedChange(it)
                onDiscountCodeCheckedChange(it)
            },
            onDiscountCodeChange = {
                viewModel.onDiscountCodeChange(it)
                onDiscountCodeChange(it)
            },
            onDiscountCardInfoIconClick = onDiscountCardInfoIconClick,
            onYourDiscountsButtonClick = onYourDiscountsButtonClick,
            onAddressForCorrespondenceTheSameCheckedChange = onAddressForCorrespondenceTheSameCheckedChange,
            onEditOwnerClick = onEditOwnerClick,
            onRemoveCoOwnerClick = onRemoveCoOwnerClick,
            onAddCoOwnerClick = onAddCoOwnerClick,
            onEditCoOwnerClick = onEditCoOwnerClick,
            onSelectLeaseEditTextClick = onSelectLeaseEditTextClick,
            onSelectBankEditTextClick = onSelectBankEditTextClick,
            onInfoSelectLeaseEditTextClick = onInfoSelectLeaseEditTextClick,
        )

        // The button is not part of the scrolling column, so it stays visible at every scroll
        // position. Its enabled or loading look comes only from nextButtonState.
        ButtonPrimary(
            windowInfo,
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing)
                .constrainAs(nextButton) {
                    // The button is pinned to the parent's bottom, and the content's constraints
                    // are measured against it.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("AutoOwnerDataView_NEXT_BUTTON"),
            nextButtonState,
            onClick = { onNextButtonClick() },
        )
    }
}

/**
 * Stateless layout of the screen. Every value and callback comes from parameters, and each
 * callback defaults to a no-op. isEditable decides whether the header and the add co-owner button
 * appear, and it also decides whether co-owner cards may be edited.
 */
@Composable
private fun AutoOwnerDataView(
    windowInfo: WindowInfo,
    isEditable: Boolean,
    firstName: String?,
    lastName: String?,
    idNumber: String?,
    address: AutoAddress?,
    correspondenceAddress: AutoAddress?,
    needCession: Boolean,
    isDiscountCodeChecked: Boolean,
    isAddressForCorrespondenceTheSame: Boolean,
    isLeased: Boolean,
    isDiscountCardVisible: Boolean,
    isDiscountCodeEnabled: Boolean,
    discountCodeEditTextState: EditTextViewData,
    leaseEditTextState: EditTextViewData,
    bankEditTextState: EditTextViewData,
    coOwners: List<OwnerContactData?>?,
    modifier: Modifier = Modifier,
    needCessionCheckedChange: (Boolean) -> Unit = {},
    onDiscountCodeCheckedChange: (Boolean) -> Unit = {},
    onDiscountCodeChange: (String) -> Unit = {},
    onDiscountCardInfoIconClick: () -> Unit = {},
    onYourDiscountsButtonClick: () -> Unit = {},
    onAddressForCorrespondenceTheSameCheckedChange: (Boolean) -> Unit = {},
    onEditOwnerClick: () -> Unit = {},
    onRemoveCoOwnerClick: (Int) -> Unit = {},
    onAddCoOwnerClick: () -> Unit = {},
    onEditCoOwnerClick: (Int) -> Unit = {},
    onSelectLeaseEditTextClick: () -> Unit = {},
    onSelectBankEditTextClick: () -> Unit = {},
    onInfoSelectLeaseEditTextClick: () -> Unit = {},
) {
    // One scroll state feeds both the scrollbar and verticalScroll, so the scrollbar follows the
    // real scroll position.
    val scrollState = rememberScrollState()
    // The bottom padding is applied after verticalScroll, so it sits inside the scrolled content
    // and appears only at the end of the list.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(bottom = Dimens.spacing)
    ) {
        // Top gap before the first element, whether or not the header is shown.
        Spacer(modifier = Modifier.height(Dimens.spacing))
        if (isEditable) {
            // The header appears only in editable mode. In read-only mode the owner card comes
            // right after the top spacer.
            ResourceText(
                Modifier
                    .wrapContentHeight()
                    .padding(start = Dimens.spacing, end = Dimens.spacing, bottom = Dimens.spacing),
                UiText.Resource(R.string.owners_data_header),
                AppTypography.header.copy(color = AppColors.primaryText),
            )
        }
        // Each address is wrapped in BasicAddressV2 only when present, and a null address stays
        // null. The checkbox state and its callback belong to the owner card, not to the view
        // model directly.
        OwnersDataOwnerCard(
            windowInfo,
            firstName,
            lastName,
            idNumber,
            address?.let { BasicAddressV2(it) },
            correspondenceAddress?.let { BasicAddressV2(it) },
            stringResource(R.string.owner),
            isAddressForCorrespondenceTheSame,
            onAddressForCorrespondenceTheSameCheckedChange,
            onEditOwnerClick,
            Modifier.padding(horizontal = Dimens.spacing),
        )
        // When coOwners is null, or no entry has an identity number, nothing is drawn here.
        CoOwnersSection(
            windowInfo = windowInfo,
            coOwners = coOwners,
            isEditable = isEditable,
            onEditCoOwnerClick = onEditCoOwnerClick,
            onRemoveCoOwnerClick = onRemoveCoOwnerClick,
        )
        // The count uses the same filter as CoOwnersSection. A null list counts as zero, so an
        // editable screen with no co-owners shows the button.
        if (isEditable) {
            // No more co-owners can be added once two are listed.
            if ((coOwners?.filter { it?.idNumber != null }?.size ?: 0) < 2) {
                // Clicking the button only calls onAddCoOwnerClick, and the new co-owner appears
                // only after the coOwners state changes.
                IconWithTextButton(
                    R.drawable.ic_add,
                    stringResource(R.string.add_co_owner),
                    onAddCoOwnerClick,
                )
            }
        }
        // The top gap depends on the same condition as the add button. Example: editable with one
        // listed co-owner shows the button, so smallSpacing is used. With two listed co-owners, or
        // in read-only mode, the button is absent and largeSpacing is used. If either condition
        // changes, the other must change with it.
        Text(
            text = stringResource(R.string.cession_and_lease),
            modifier = Modifier.padding(
                start = Dimens.spacing,
                top = if (isEditable && (coOwners?.filter { it?.idNumber != null }?.size ?: 0) < 2) {
                    Dimens.smallSpacing
                } else {
                    Dimens.largeSpacing
                },
                end = Dimens.spacing,
            ),
            style = AppTypography.sectionTitle,
        )
        // Gap between the section title and the cession or lease card.
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // Exactly one of the two cards is shown, chosen by isLeased.
        CessionAndLeaseSection(
            isLeased = isLeased,
            leaseEditTextState = leaseEditTextState,
            needCession = needCession,
            bankEditTextState = bankEditTextState,
            onSelectLeaseEditTextClick = onSelectLeaseEditTextClick,
            onInfoSelectLeaseEditTextClick = onInfoSelectLeaseEditTextClick,
            needCessionCheckedChange = needCessionCheckedChange,
            onSelectBankEditTextClick = onSelectBankEditTextClick,
        )
        // The discount card is drawn only when isDiscountCardVisible is true. Its enabled and
        // checked states come from separate flows and are passed as given.
        if (isDiscountCardVisible) {
            PzuDiscountCard(
                isDiscountCodeChecked,
                isDiscountCodeEnabled,
                discountCodeEditTextState,
                Modifier
                    .padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing)
                    .testTag("AutoOwnerDataView_DISCOUNT_CARD"),
                onInfoIconClick = onDiscountCardInfoIconClick,
                onCheckedChange = onDiscountCodeCheckedChange,
                onTextChanged = onDiscountCodeChange,
                onDiscountsClick = onYourDiscountsButtonClick,
            )
        }
        // Trailing gap that is added to the column's bottom padding.
        Spacer(modifier = Modifier.height(Dimens.spacing))
    }
}

/**
 * Lists co-owner cards under a section title. Null entries, and entries without an identity
 * number, are skipped.
 */
@Composable
private fun CoOwnersSection(
    windowInfo: WindowInfo,
    coOwners: List<OwnerContactData?>?,
    isEditable: Boolean,
    onEditCoOwnerClick: (Int) -> Unit,
    onRemoveCoOwnerClick: (Int) -> Unit,
) {
    // Only co-owners with an identity number are listed.
    if (coOwners != null && coOwners.any { it?.idNumber != null }) {
        // The same filter as in the any() check above, so the list is never empty inside this
        // branch.
        val listedCoOwners = coOwners.filter { it?.idNumber != null }
        // The title is drawn only when at least one co-owner passes the filter.
        Text(
            text = stringResource(R.string.co_owners),
            modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing),
            style = AppTypography.sectionTitle,
        )
        // The index passed to each card, and then to the edit and remove callbacks, is the
        // position in the filtered list, not in coOwners. Example: coOwners = [no id, with id]
        // gives the second entry index 0.
        listedCoOwners.forEachIndexed { index, coOwner ->
            OwnersDataCoOwnerCard(
                windowInfo,
                coOwner?.firstName,
                coOwner?.lastName,
                coOwner?.idNumber,
                coOwner?.address?.let { BasicAddressV2(it) },
                index,
                isEditable,
                onEditCoOwnerClick,
                onRemoveCoOwnerClick,
                Modifier.padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing),
            )
        }
    }
}

/**
 * Shows the leasing company picker for leased items, or otherwise the cession card with its bank
 * picker. The two pickers use separate EditTextViewData states and separate click callbacks.
 */
@Composable
private fun CessionAndLeaseSection(
    isLeased: Boolean,
    leaseEditTextState: EditTextViewData,
    needCession: Boolean,
    bankEditTextState: EditTextViewData,
    onSelectLeaseEditTextClick: () -> Unit,
    onInfoSelectLeaseEditTextClick: () -> Unit,
    needCessionCheckedChange: (Boolean) -> Unit,
    onSelectBankEditTextClick: () -> Unit,
) {
    // The cession state and the bank callback are not used in this branch, and the lease state is
    // not used in the other one.
    if (isLeased) {
        AppCard(modifier = Modifier.padding(horizontal = Dimens.spacing)) {
            // Clicking the field and its info action only call back to the caller, and the
            // displayed text comes from leaseEditTextState.
            SelectEditText(
                modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.spacing, bottom = Dimens.spacing),
                label = UiText.Resource(CommonR.string.leasing_company),
                iconRes = R.drawable.ic_arrow_down,
                visibility = Visibility.Gone,
                state = leaseEditTextState,
                onClick = onSelectLeaseEditTextClick,
                onInfoClick = onInfoSelectLeaseEditTextClick,
            )
        }
    } else {
        // The checkbox reflects needCession. The bank input gets its content from
        // bankEditTextState, and its click opens the caller's bank selection.
        BuyOfferCessionCard(
            checked = needCession,
            inputViewData = bankEditTextState,
            onInputClick = onSelectBankEditTextClick,
            onCheckedChange = needCessionCheckedChange,
            modifier = Modifier.padding(horizontal = Dimens.spacing),
        )
    }
}

/**
 * The owners' screen as its fragment hosts it: the view's taps go to the fragment's sheets, dialogs and
 * shared form, the next button to the view model, which answers with its navigation event. The owner
 * card's checkbox is the fragment's owner flag (the correspondence at the registered address).
 */
@Composable
fun AutoOwnersData(
    windowInfo: WindowInfo,
    viewModel: AutoOwnersDataViewModel,
    showEditOwnerSheet: () -> Unit,
    showEditCoOwnerSheet: (Int) -> Unit,
    showDeleteCoOwnerDialog: (Int) -> Unit,
    showAddCoOwnerSheet: () -> Unit,
    showLeasingBankSelectionSheet: () -> Unit,
    showCessionBankSelectionSheet: () -> Unit,
    reloadOwnerData: () -> Unit,
    showErrorDialog: () -> Unit,
    onLeasingStateChanged: (Boolean) -> Unit,
    onDiscountStateChanged: (Boolean) -> Unit,
    onDiscountCardNumberChanged: (String) -> Unit,
    showSelectionSheet: () -> Unit,
    onNoOwnerCheckChanged: (Boolean) -> Unit,
    showCardInfoDialog: () -> Unit,
) = AutoOwnerDataView(
    windowInfo = windowInfo,
    viewModel = viewModel,
    onEditOwnerClick = showEditOwnerSheet,
    onAddCoOwnerClick = showAddCoOwnerSheet,
    onNextButtonClick = viewModel::onNextButtonClick,
    onSelectLeaseEditTextClick = showLeasingBankSelectionSheet,
    onSelectBankEditTextClick = showCessionBankSelectionSheet,
    onInfoSelectLeaseEditTextClick = showErrorDialog,
    needCessionCheckedChange = onLeasingStateChanged,
    onDiscountCodeCheckedChange = onDiscountStateChanged,
    onDiscountCodeChange = onDiscountCardNumberChanged,
    onDiscountCardInfoIconClick = showCardInfoDialog,
    onYourDiscountsButtonClick = showSelectionSheet,
    onAddressForCorrespondenceTheSameCheckedChange = { onNoOwnerCheckChanged(it); reloadOwnerData() },
    onRemoveCoOwnerClick = showDeleteCoOwnerDialog,
    onEditCoOwnerClick = showEditCoOwnerSheet,
)

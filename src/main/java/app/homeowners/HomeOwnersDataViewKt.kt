/*
 * Renders a Compose screen listing the owner, up to two co-owners and an optional cession section
 * inside a scrollable column with a "next" primary button. The first overload collects the view
 * model's UI state and passes it to the second overload, which only reads state and forwards
 * callbacks. The correspondence-address checkbox first updates the view model through
 * onSecondaryAddressSameChanged and then notifies the caller. Co-owners without a pesel are left
 * out both when cards are drawn and when deciding whether the add button appears. Co-owner
 * callbacks receive positions in that filtered list.
 */
package app.homeowners

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buyoffer.cession.BuyOfferCessionCard
import homepath.HomePathType
import homepath.HomePathUtils
import scrollable.PrimaryButtonScrollableColumnView
import resources.ButtonDrawables
import resources.StringResources
import androidx.compose.ui.res.stringResource
import text.LocalizedText
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import androidx.compose.foundation.layout.Spacer
import window.WindowInfo
import buyoffer.ownersdata.OwnersDataCoOwnerCard
import buyoffer.ownersdata.OwnersDataOwnerCard
import textwrap.InfoIconText
import ui.button.IconWithTextButton

/**
 * Stateful entry point: it reads state from the view model and routes checkbox changes through it,
 * while other callbacks go straight to the caller.
 */
@Composable
fun HomeOwnersDataView(
    windowInfo: WindowInfo,
    viewModel: HomeOwnersDataViewModel,
    homePathType: HomePathType?,
    onEditOwnerClick: () -> Unit,
    onEditCoOwnerClick: (Int) -> Unit,
    onAddCoOwnerClick: () -> Unit,
    onRemoveCoOwnerClick: (Int) -> Unit,
    onSecondaryAddressTheSameCheckedChange: (Boolean) -> Unit,
    onCessionInputClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle recomposes with each new UI state only while the lifecycle is
    // active, so the stateless overload always gets a current snapshot.
    HomeOwnersDataView(
        windowInfo = windowInfo,
        homePathType = homePathType,
        uiState = viewModel.getUiState().collectAsStateWithLifecycle().value,
        onEditOwnerClick = onEditOwnerClick,
        onEditCoOwnerClick = onEditCoOwnerClick,
        onAddCoOwnerClick = onAddCoOwnerClick,
        onRemoveCoOwnerClick = onRemoveCoOwnerClick,
        onSecondaryAddressTheSameCheckedChange = { onSecondaryAddressSameChanged(viewModel, onSecondaryAddressTheSameCheckedChange, it) },
        onCessionInputClick = onCessionInputClick,
        onButtonClick = onButtonClick
    )
}

/**
 * Stateless overload: everything it draws comes from uiState and homePathType, and every callback
 * defaults to a no-op, so it can be called with state alone.
 */
@Composable
fun HomeOwnersDataView(
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    uiState: HomeOwnersDataUiState,
    onEditOwnerClick: () -> Unit = {},
    onEditCoOwnerClick: (Int) -> Unit = {},
    onAddCoOwnerClick: () -> Unit = {},
    onRemoveCoOwnerClick: (Int) -> Unit = {},
    onSecondaryAddressTheSameCheckedChange: (Boolean) -> Unit = {},
    onCessionInputClick: () -> Unit = {},
    onButtonClick: () -> Unit = {},
) {
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = uiState.nextButtonState,
        onPrimaryButtonClick = onButtonClick,
        primaryButtonText = LocalizedText.UiTextRef(
            StringResources.nextButtonText
        )
    ) {

        Spacer(Modifier.height(Dimens.spacing))

        val infoTextStyle = AppPalette.typography.bodyText.copy(color = AppColors.unselectedColor)
        // The same owner-flow check picks the info text, the add-button label and the co-owner
        // header, so all three switch wording together.
        val infoTextRef = if (HomePathUtils.isOwnerFlow(homePathType)) {
            LocalizedText.UiTextRef(StringResources.infoTextOwner)
        } else {
            LocalizedText.UiTextRef(StringResources.infoTextCoOwner)
        }
        InfoIconText(
                Modifier
                    .wrapContentHeight()
                    .padding(start = Dimens.spacing, end = Dimens.spacing, bottom = Dimens.spacing),
                infoTextRef,
                infoTextStyle)

        // The owner may be null; each field is then passed as null to the card rather than
        // skipping the card.
        val owner = uiState.owner
        OwnersDataOwnerCard(
            windowInfo = windowInfo,
            firstName = owner?.firstName,
            lastName = owner?.lastName,
            pesel = owner?.pesel,
            basicAddress = owner?.residentialAddress,
            correspondenceAddress = owner?.correspondenceAddress,
            secondaryAddressCheckBoxText = stringResource(StringResources.correspondenceAddressTitle),
            secondaryAddressSame = uiState.isOwnerCorrespondenceAddressTheSameAsResidential,
            onSecondaryAddressTheSameCheckedChange = onSecondaryAddressTheSameCheckedChange,
            onEditOwnerClick = onEditOwnerClick,
            modifier = Modifier.padding(horizontal = Dimens.spacing)
        )

        val coOwners = uiState.coOwners

        // Render co-owners (if any).
        CoOwnersSection(windowInfo, homePathType, coOwners, onEditCoOwnerClick, onRemoveCoOwnerClick)

        // It is allowed to add max 2 co-owners.
        val coOwnersToShow = uiState.coOwners.filter { it.pesel != null }
        // Counts only co-owners with a pesel, the same filter CoOwnersSection uses. With three
        // entries where one pesel is null, two count, so the add button is hidden.
        if (coOwnersToShow.size < 2) {
            val addCoOwnerText = if (HomePathUtils.isOwnerFlow(homePathType)) {
                stringResource(StringResources.addCoOwnerTextOwner)
            } else {
                stringResource(StringResources.addCoOwnerTextCoOwner)
            }
            IconWithTextButton(
                icon = ButtonDrawables.addIcon,
                text = addCoOwnerText,
                onClick = onAddCoOwnerClick
            )
        } else {
            // Keeps the vertical gap the add button would have taken when the limit is reached.
            Spacer(Modifier.height(Dimens.spacing))
        }

        // Both conditions must hold: isCessionNeeded true with an empty cessionBanks list shows
        // nothing.
        val showCession = uiState.isCessionNeeded && uiState.cessionBanks.isNotEmpty()
        if (showCession) {
            Text(
                text = stringResource(StringResources.cessionTitle),
                modifier = Modifier.padding(horizontal = Dimens.spacing),
                style = AppPalette.typography.inputText
            )
            Spacer(Modifier.height(Dimens.spacing))
            // The card is fixed as checked and disabled with no check handler, so only the input
            // click reaches the caller.
            BuyOfferCessionCard(
                checked = true,
                inputViewData = uiState.cessionInputViewData,
                onInputClick = onCessionInputClick,
                enabled = false,
                onCheckedChange = null,
                modifier = Modifier.padding(horizontal = Dimens.spacing)
            )
            Spacer(Modifier.height(Dimens.spacing))
        }
    }
}

/**
 * Draws a header plus one card per co-owner that has a pesel, or nothing at all.
 */
@Composable
private fun CoOwnersSection(
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    coOwners: List<OwnerCardViewData>?,
    onEditCoOwnerClick: (Int) -> Unit,
    onRemoveCoOwnerClick: (Int) -> Unit,
) {
    // The comparison with true covers a null list (the safe call yields null), an empty list and a
    // list where every pesel is null.
    if (coOwners?.any { it.pesel != null } != true) {
        return
    }

    val visibleCoOwners = coOwners.filter { it.pesel != null }
    val padding = Dimens.spacing
    val headerText = if (HomePathUtils.isOwnerFlow(homePathType)) {
        stringResource(StringResources.coOwnersHeaderOwner)
    } else {
        stringResource(StringResources.coOwnersHeaderCoOwner)
    }

    val coOwnersHeaderModifier = Modifier.padding(start = padding, top = padding, end = padding)
    Text(text = headerText, modifier = coOwnersHeaderModifier, style = AppPalette.typography.inputText)

    // coOwnerId is the index in the filtered list. For [A with null pesel, B], B gets id 0
    // although it sits at position 1 in uiState.coOwners.
    visibleCoOwners.forEachIndexed { index, coOwner ->
        OwnersDataCoOwnerCard(
            windowInfo = windowInfo,
            firstName = coOwner.firstName,
            lastName = coOwner.lastName,
            birthDate = coOwner.pesel,
            address = coOwner.residentialAddress,
            coOwnerId = index,
            showRemoveButton = true,
            onEditCoOwnerClick = onEditCoOwnerClick,
            onRemoveCoOwnerClick = onRemoveCoOwnerClick,
            modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing)
        )
    }
}

/**
 * Stores the new checkbox value in the view model before invoking the caller's callback, so the
 * view model is already updated when the caller reacts.
 */
private fun onSecondaryAddressSameChanged(
    viewModel: HomeOwnersDataViewModel,
    onSecondaryAddressTheSameCheckedChange: (Boolean) -> Unit,
    checked: Boolean
) {
    viewModel.setOwnerCorrespondenceSame(checked)
    onSecondaryAddressTheSameCheckedChange.invoke(checked)
}

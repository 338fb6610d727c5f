/*
 * Shows a yes/no choice as two cards inside HomePathBaseView, with icons and descriptions picked
 * by house type. A saveable local state marks the chosen card. Each tap updates that state and
 * then reports the answer through onChoice.
 */
package bravorix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.HomePathBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import Tm.PzuFastClickCard
import Tm.PzuFastClickCardViewData
import home.HomeOwnerType
import resources.StringResources
import window.WindowInfo

@Composable
fun HomeBuildingInConstructionView(
    windowInfo: WindowInfo,
    title: String?,
    selected: Boolean?,
    houseType: HomeOwnerType?,
    onBack: () -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    onChoice: (Boolean) -> Unit = {},
) {
    HomePathBaseView(title, null, onBack, onTextChanged) {
        // null while neither card has been chosen
        val selectedChoice = rememberSaveable { mutableStateOf(selected) }
        // HomeOwnerType.HOUSE picks the house text, and any other value, including null, picks the
        // apartment text.
        val noDescription = stringResource(
            if (houseType == HomeOwnerType.HOUSE) StringIds.houseNoDescription else StringIds.apartmentNoDescription
        )

        // The card id is the answer as a string, here "false". Comparing the state with false
        // keeps this card unselected while it is null.
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = PzuFastClickCardViewData(
                id = false.toString(),
                title = stringResource(StringResources.noCardTitle),
                description = noDescription,
                iconRes = if (houseType == HomeOwnerType.HOUSE) DrawableRes.houseNo else DrawableRes.apartmentNo,
            ),
            isOptionSelected = selectedChoice.value == false,
            onOptionSelected = {
                selectedChoice.value = false
                onChoice(false)
            },
            modifier = Modifier.testTag("HomeHouseInConstructionView_NO_CARD")
        )

        val yesDescription = stringResource(
            if (houseType == HomeOwnerType.HOUSE) StringIds.houseYesDescription else StringIds.apartmentYesDescription
        )

        // Mirrors the first card for true. Local state is set before onChoice, so the highlight
        // follows the tap even if the caller never passes a new selected.
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = PzuFastClickCardViewData(
                id = true.toString(),
                title = stringResource(StringResources.yesCardTitle),
                description = yesDescription,
                iconRes = if (houseType == HomeOwnerType.HOUSE) DrawableRes.houseYes else DrawableRes.apartmentYes,
            ),
            isOptionSelected = selectedChoice.value == true,
            onOptionSelected = {
                selectedChoice.value = true
                onChoice(true)
            },
            modifier = Modifier.testTag("HomeHouseInConstructionView_YES_CARD")
        )
    }
}

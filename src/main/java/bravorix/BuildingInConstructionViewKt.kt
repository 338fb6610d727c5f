package bravorix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.BravoRixBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import Tm.PzuFastClickCardViewData
import cards.pzuFastClickCard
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
    BravoRixBaseView(title, null, onBack, onTextChanged) {
        // null while neither card has been chosen
        val selectedChoice = rememberSaveable { mutableStateOf(selected) }
        // Any houseType other than HOUSE, including null, gets the apartment texts and images.
        val noDescription = stringResource(
            if (houseType == HomeOwnerType.HOUSE) StringIds.houseNoDescription else StringIds.apartmentNoDescription
        )

        // This card is highlighted only when the choice is exactly false, so a null choice
        // highlights neither card.
        pzuFastClickCard(
            windowInfo = windowInfo,
            data = PzuFastClickCardViewData(
                header = stringResource(StringResources.noCardTitle),
                title = stringResource(StringResources.noCardTitle),
                description = noDescription,
                image = if (houseType == HomeOwnerType.HOUSE) DrawableRes.houseNo else DrawableRes.apartmentNo,
            ),
            selected = selectedChoice.value == false,
            onClick = {
                selectedChoice.value = false
                onChoice(false)
            },
            modifier = Modifier.testTag("HomeHouseInConstructionView_NO_CARD")
        )

        val yesDescription = stringResource(
            if (houseType == HomeOwnerType.HOUSE) StringIds.houseYesDescription else StringIds.apartmentYesDescription
        )

        pzuFastClickCard(
            windowInfo = windowInfo,
            data = PzuFastClickCardViewData(
                header = stringResource(StringResources.yesCardTitle),
                title = stringResource(StringResources.yesCardTitle),
                description = yesDescription,
                image = if (houseType == HomeOwnerType.HOUSE) DrawableRes.houseYes else DrawableRes.apartmentYes,
            ),
            selected = selectedChoice.value == true,
            onClick = {
                selectedChoice.value = true
                onChoice(true)
            },
            modifier = Modifier.testTag("HomeHouseInConstructionView_YES_CARD")
        )
    }
}

/*
 * Renders an owner-or-tenant choice as two cards inside HomePathBaseView, with descriptions picked
 * by homeOwnerType. A saveable Boolean? state, seeded from isHomeOwner, drives both cards. Each
 * card shows itself as selected from that state and, when tapped, writes the state and reports the
 * value through flagListener. The header's info icon calls onBackClick and the additional-info
 * text goes to phoneListener.
 */
package fenrevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.HomePathBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import Tm.PzuFastClickCard as fastClickCard
import Tm.PzuFastClickCardViewData as FastClickCardViewData
import resources.StringResources
import home.HomeOwnerType
import window.WindowInfo

@Composable
fun HomeOwnerOrTenantView(
    windowInfo: WindowInfo,
    isHomeOwner: Boolean?,
    homeOwnerType: HomeOwnerType?,
    onBackClick: () -> Unit = {},
    phoneListener: (String) -> Unit = {},
    flagListener: (Boolean) -> Unit = {},
) {

    HomePathBaseView(
        title = stringResource(StringIds.homeOwnerOrTenantTitle),
        additionalInfo = stringResource(StringIds.textCallUs, "tel:+48000000000"),
        infoIconClick = onBackClick,
        onAdditionalInfoClick = phoneListener
    ) {
        // rememberSaveable keeps the choice across recreation and uses isHomeOwner only as the
        // starting value, so later changes to that parameter do not reset it. A null start leaves
        // both cards unselected, because null matches neither == true nor == false.
        val expanded = rememberSaveable {
            mutableStateOf(isHomeOwner)
        }

        // Only HOUSE picks the house wording; a null or any other type falls back to the generic
        // owner and tenant texts.
        val homeOwnerTextId = if (homeOwnerType == HomeOwnerType.HOUSE) StringIds.houseOwnerDescription
            else StringIds.ownerDescription
        val tenantTextId = if (homeOwnerType == HomeOwnerType.HOUSE) StringIds.houseTenantDescription
        else StringIds.tenantDescription

        val fastClickCardViewData1 = FastClickCardViewData(
            title = stringResource(id = StringResources.ownerTitle),
            id = stringResource(id = StringResources.ownerTitle),
            description = stringResource(id = homeOwnerTextId),
            iconRes = DrawableRes.ownerIcon
        )

        val fastClickCardViewData2 = FastClickCardViewData(
            title = stringResource(id = StringIds.tenantTitle),
            id = stringResource(id = StringIds.tenantTitle),
            description = stringResource(id = tenantTextId),
            iconRes = DrawableRes.tenantIcon
        )

        // Tapping a card that is already selected still sets the state and calls flagListener
        // again with the same value.
        fastClickCard(
            windowInfo = windowInfo,
            viewData = fastClickCardViewData1,
            isOptionSelected = expanded.value == true,
            onOptionSelected = {
                expanded.value = true
                flagListener(true)
            },
            modifier = Modifier.testTag("HomeOwnerOrTenantView_OWNER_CARD")
        )

        fastClickCard(
            windowInfo = windowInfo,
            viewData = fastClickCardViewData2,
            isOptionSelected = expanded.value == false,
            onOptionSelected = {
                expanded.value = false
                flagListener(false)
            },
            modifier = Modifier.testTag("HomeOwnerOrTenantView_TENANT_CARD")
        )
    }
}

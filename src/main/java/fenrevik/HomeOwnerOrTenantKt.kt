package fenrevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.BravoRixBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import cards.FastClickCardViewData
import cards.fastClickCard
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

    BravoRixBaseView(
        title = stringResource(StringIds.homeOwnerOrTenantTitle),
        subtitle = stringResource(StringIds.textCallUs, "tel:+48000000000"),
        onBackClick = onBackClick,
        phoneListener = phoneListener
    ) {
        // The initial value is read once and then survives recomposition and configuration
        // changes, so later changes to isHomeOwner do not reset the selection.
        val expanded = rememberSaveable {
            // A null isHomeOwner leaves neither card checked, because both checks compare against
            // an exact true or false.
            mutableStateOf(isHomeOwner)
        }

        // Only HOUSE gets the house-specific descriptions. Any other type, including null, falls
        // back to the generic texts.
        val homeOwnerTextId = if (homeOwnerType == HomeOwnerType.HOUSE) StringIds.houseOwnerDescription
            else StringIds.ownerDescription
        val tenantTextId = if (homeOwnerType == HomeOwnerType.HOUSE) StringIds.houseTenantDescription
        else StringIds.tenantDescription

        val fastClickCardViewData1 = FastClickCardViewData(
            title = stringResource(id = StringResources.ownerTitle),
            titleContentDescription = stringResource(id = StringResources.ownerTitle),
            text = stringResource(id = homeOwnerTextId),
            icon = DrawableRes.ownerIcon
        )

        val fastClickCardViewData2 = FastClickCardViewData(
            title = stringResource(id = StringIds.tenantTitle),
            titleContentDescription = stringResource(id = StringIds.tenantTitle),
            text = stringResource(id = tenantTextId),
            icon = DrawableRes.tenantIcon
        )

        // The owner card is checked only when the state is exactly true. A click stores the choice
        // before notifying flagListener.
        fastClickCard(
            windowInfo = windowInfo,
            item = fastClickCardViewData1,
            isChecked = expanded.value == true,
            onClick = {
                expanded.value = true
                flagListener(true)
            },
            modifier = Modifier.testTag("HomeOwnerOrTenantView_OWNER_CARD")
        )

        // The tenant card is checked only when the state is exactly false, so null matches neither
        // card.
        fastClickCard(
            windowInfo = windowInfo,
            item = fastClickCardViewData2,
            isChecked = expanded.value == false,
            onClick = {
                expanded.value = false
                flagListener(false)
            },
            modifier = Modifier.testTag("HomeOwnerOrTenantView_TENANT_CARD")
        )
    }
}

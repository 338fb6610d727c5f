package ui.home.subjectofinsurance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.BravoRixBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import card.FastClickCardViewData
import card.fastClickCard
import home.HomeOwnerType
import window.WindowInfo

/**
 * Three-card picker for the home owner type. The highlighted card comes from this view's own saved
 * state, so a click shows as selected without waiting for the caller to pass a new homeOwnerType.
 */
@Composable
fun HomeSubjectOfInsuranceView(
    windowInfo: WindowInfo,
    homeOwnerType: HomeOwnerType?,
    onPhoneClick: (String) -> Unit = {},
    onHomeOwnerTypeSelected: (HomeOwnerType) -> Unit = {},
) {
    // The phone number is handed to the description string as a tel: URI format argument.
    BravoRixBaseView(
        title = stringResource(StringIds.homeSubjectOfInsuranceTitle),
        description = stringResource(StringIds.homeSubjectOfInsuranceDescription, "tel:+48000000000"),
        onPhoneClick = onPhoneClick,
    ) {
        // Seeded from homeOwnerType only on first composition, so later changes to that parameter
        // are not shown. The value is kept across recreation by rememberSaveable. Null leaves no
        // card selected.
        val pathState = rememberSaveable { mutableStateOf(homeOwnerType) }

        // Each card's id is the enum's toString() and its test tag is the name tests look for. A
        // click sets the local selection before reporting it, and reports again even if the card
        // was already selected.
        fastClickCard(
            windowInfo = windowInfo,
            viewData = FastClickCardViewData(
                id = HomeOwnerType.HOUSE.toString(),
                icon = DrawableRes.house,
                title = stringResource(StringIds.homeSubjectOfInsuranceHouseTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceHouseDescription),
            ),
            isSelected = pathState.value == HomeOwnerType.HOUSE,
            onClick = {
                pathState.value = HomeOwnerType.HOUSE
                onHomeOwnerTypeSelected(HomeOwnerType.HOUSE)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_HOUSE_CARD")
        )

        fastClickCard(
            windowInfo = windowInfo,
            viewData = FastClickCardViewData(
                id = HomeOwnerType.APARTMENT.toString(),
                icon = DrawableRes.apartment,
                title = stringResource(StringIds.homeSubjectOfInsuranceApartmentTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceApartmentDescription),
            ),
            isSelected = pathState.value == HomeOwnerType.APARTMENT,
            onClick = {
                pathState.value = HomeOwnerType.APARTMENT
                onHomeOwnerTypeSelected(HomeOwnerType.APARTMENT)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_APARTMENT_CARD")
        )

        fastClickCard(
            windowInfo = windowInfo,
            viewData = FastClickCardViewData(
                id = HomeOwnerType.OTHER.toString(),
                icon = DrawableRes.other,
                title = stringResource(StringIds.homeSubjectOfInsuranceOtherTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceOtherDescription)
            ),
            isSelected = pathState.value == HomeOwnerType.OTHER,
            onClick = {
                pathState.value = HomeOwnerType.OTHER
                onHomeOwnerTypeSelected(HomeOwnerType.OTHER)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_OTHER_CARD")
        )
    }
}

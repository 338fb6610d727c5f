/*
 * Shows the choice of what home is insured: three selectable cards for house, apartment and other,
 * inside a titled base view with an extra info line. The selection lives in saveable local state
 * seeded from homeOwnerType, so the highlighted card survives configuration changes and updates at
 * once. Each tap is also reported through onHomeOwnerTypeSelected.
 */
package ui.home.subjectofinsurance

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
import window.WindowInfo

@Composable
fun HomeSubjectOfInsuranceView(
    windowInfo: WindowInfo,
    homeOwnerType: HomeOwnerType?,
    onPhoneClick: (String) -> Unit = {},
    onHomeOwnerTypeSelected: (HomeOwnerType) -> Unit = {},
) {
    HomePathBaseView(
        title = stringResource(StringIds.homeSubjectOfInsuranceTitle),
        additionalInfo = stringResource(StringIds.homeSubjectOfInsuranceDescription, "tel:+48000000000"),
        onAdditionalInfoClick = onPhoneClick,
    ) {
        // The initial value is read only once. A later change to homeOwnerType from the caller
        // does not reset the selection, and null leaves every card unselected.
        val pathState = rememberSaveable { mutableStateOf(homeOwnerType) }

        // Local state is set before the callback, so the card redraws as selected even if the
        // caller ignores the event.
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = PzuFastClickCardViewData(
                id = HomeOwnerType.HOUSE.toString(),
                iconRes = DrawableRes.house,
                title = stringResource(StringIds.homeSubjectOfInsuranceHouseTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceHouseDescription),
            ),
            isOptionSelected = pathState.value == HomeOwnerType.HOUSE,
            onOptionSelected = {
                pathState.value = HomeOwnerType.HOUSE
                onHomeOwnerTypeSelected(HomeOwnerType.HOUSE)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_HOUSE_CARD")
        )

        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = PzuFastClickCardViewData(
                id = HomeOwnerType.APARTMENT.toString(),
                iconRes = DrawableRes.apartment,
                title = stringResource(StringIds.homeSubjectOfInsuranceApartmentTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceApartmentDescription),
            ),
            isOptionSelected = pathState.value == HomeOwnerType.APARTMENT,
            onOptionSelected = {
                pathState.value = HomeOwnerType.APARTMENT
                onHomeOwnerTypeSelected(HomeOwnerType.APARTMENT)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_APARTMENT_CARD")
        )

        // Same pattern as the other cards. The state holds one value, so at most one of the three
        // comparisons is true and at most one card appears selected.
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = PzuFastClickCardViewData(
                id = HomeOwnerType.OTHER.toString(),
                iconRes = DrawableRes.other,
                title = stringResource(StringIds.homeSubjectOfInsuranceOtherTitle),
                description = stringResource(StringIds.homeSubjectOfInsuranceOtherDescription)
            ),
            isOptionSelected = pathState.value == HomeOwnerType.OTHER,
            onOptionSelected = {
                pathState.value = HomeOwnerType.OTHER
                onHomeOwnerTypeSelected(HomeOwnerType.OTHER)
            },
            modifier = Modifier.testTag("HomeSubjectOfInsuranceView_OTHER_CARD")
        )
    }
}

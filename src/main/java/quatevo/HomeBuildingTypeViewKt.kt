/*
 * Shows a screen where the user picks a home building type from two cards, non-residential
 * building or gravestone, inside HomePathBaseView. The highlighted card comes from local saveable
 * state that is seeded from the buildingType argument. A tap writes the new type into that state,
 * which updates the highlight, and then reports it through onBuildingTypeSelected.
 */
package quatevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.HomePathBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import Tm.PzuFastClickCard
import Tm.PzuFastClickCardViewData as FastClickCardViewData
import home.HomeBuildingType
import window.WindowInfo

@Composable
public fun HomeBuildingTypeView(
    windowInfo: WindowInfo,
    buildingType: HomeBuildingType?,
    onBackClick: () -> Unit = { doNothing() },
    onTextClick: (String) -> Unit = { ignoreText(it) },
    onBuildingTypeSelected: (HomeBuildingType) -> Unit = { ignoreBuildingType(it) }
) {
    val title = stringResource(StringIds.homeBuildingTypeTitle)
    HomePathBaseView(title = title, infoIconClick = onBackClick, onAdditionalInfoClick = onTextClick) {
        // With no keys, rememberSaveable reads buildingType only when the state is first created,
        // or restores the value after recreation. A later change to the argument does not reset
        // the selection.
        val state = rememberSaveable { createBuildingTypeState(buildingType) }
        val nonResidentialBuilding = HomeBuildingType.NON_RESIDENTIAL_BUILDING
        val nonResidentialCard = FastClickCardViewData(
            id = nonResidentialBuilding.toString(),
            title = stringResource(StringIds.nonResidentialBuildingTitle),
            description = stringResource(StringIds.nonResidentialBuildingDescription),
            iconRes = DrawableRes.nonResidentialBuilding
        )
        // The highlight is a plain equality check against the state, so when the state is null
        // neither card is selected.
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = nonResidentialCard,
            isOptionSelected = state.value == nonResidentialBuilding,
            onOptionSelected = { selectNonResidentialBuilding(state, onBuildingTypeSelected, it) },
            modifier = Modifier.testTag("HomeBuildingTypeView_NON_RESIDENTIAL_BUILDING_CARD")
        )
        val gravestone = HomeBuildingType.GRAVESTONE
        val gravestone2 = FastClickCardViewData(
            id = gravestone.toString(),
            title = stringResource(StringIds.gravestoneTitle),
            description = stringResource(StringIds.gravestoneDescription),
            iconRes = DrawableRes.gravestone
        )
        PzuFastClickCard(
            windowInfo = windowInfo,
            viewData = gravestone2,
            isOptionSelected = state.value == gravestone,
            onOptionSelected = { selectGravestone(state, onBuildingTypeSelected, it) },
            modifier = Modifier.testTag("HomeBuildingTypeView_GRAVESTONE_CARD")
        )
    }
}

private fun createBuildingTypeState(buildingType: HomeBuildingType?): MutableState<HomeBuildingType?> {
    return mutableStateOf(buildingType)
}

/**
 * The card data passed in is not read. The type is fixed by which helper the card calls, and the
 * state is set before the callback so the highlight matches what the caller is told.
 */
private fun selectNonResidentialBuilding(
    state: MutableState<HomeBuildingType?>,
    onBuildingTypeSelected: (HomeBuildingType) -> Unit,
    cardViewData: FastClickCardViewData
) {
    val nonResidentialBuilding = HomeBuildingType.NON_RESIDENTIAL_BUILDING
    state.value = nonResidentialBuilding
    onBuildingTypeSelected(nonResidentialBuilding)
}

private fun selectGravestone(
    state: MutableState<HomeBuildingType?>,
    onBuildingTypeSelected: (HomeBuildingType) -> Unit,
    cardViewData: FastClickCardViewData
) {
    val gravestone = HomeBuildingType.GRAVESTONE
    state.value = gravestone
    onBuildingTypeSelected(gravestone)
}

/**
 * These no-op defaults let callers leave out any of the three callbacks.
 */
private fun doNothing() {
}

private fun ignoreText(str: String) {
}

private fun ignoreBuildingType(homeBuildingType: HomeBuildingType) {
}

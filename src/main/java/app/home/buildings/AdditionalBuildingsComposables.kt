/*
 * Draws the additional-buildings step: an info text, the buildings as cards or an empty
 * placeholder, an add button and a primary next button. HomeAdditionalBuildingsView is the only
 * public entry point. It receives the list and every callback from its caller and keeps no state
 * of its own. It passes the list to BuildingsSection, which picks either EmptyView or one
 * AdditionalBuildingCard per building. Each card reports a deletion by passing its own building
 * back through the callback.
 */
package app.home.buildings

import window.WindowInfo

import home.HomeAdditionalBuilding

import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens

import app.format.formatNumber
import ui.button.IconWithTextButton
import button.NextButtonState
import button.ButtonStatus
import app.ui.card.AppCard
import scrollable.PrimaryButtonScrollableColumnView
import text.TextBlock
import resources.ButtonDrawables
import resources.StringResources
import text.LocalizedText
import app.resources.ids.StringIds
import resources.DrawableRes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import textwrap.InfoIconText

/**
 * Shows one building's name, area, construction year and value beside a delete button. Area and
 * value go through formatNumber before being placed in their string resources, while the
 * construction year is passed unchanged. The delete callback receives this card's building, so the
 * caller knows which entry to remove.
 */
@Composable
private fun AdditionalBuildingCard(
    building: HomeAdditionalBuilding,
    isCompany: Boolean,
    onDeleteBuildingClick: (HomeAdditionalBuilding) -> Unit
) {
    AppCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // weight(1f) gives the text column all the width the delete button leaves, so long
            // text wraps instead of pushing the button off the card. There is no end padding
            // because the button sits on that side.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.paddingMedium, top = Dimens.paddingMedium, bottom = Dimens.paddingMedium)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimens.cardContentSpacing)
            ) {
                Text(
                    text = building.name,
                    modifier = Modifier
                        .testTag("HomeAdditionalBuildingsView_PROPERTY_NAME_TEXT"),
                    style = AppTypography.cardTitle.copy(fontWeight = FontWeight.Bold)
                )
                TextBlock(
                    text = stringResource(StringIds.additionalBuildingArea, formatNumber(building.area)),
                    modifier = Modifier
                        .testTag("HomeAdditionalBuildingsView_PROPERTY_AREA_TEXT")
                )
                TextBlock(
                    text = stringResource(StringIds.additionalBuildingConstructionYear, building.constructionYear),
                    modifier = Modifier
                        .testTag("HomeAdditionalBuildingsView_PROPERTY_CONSTRUCTION_YEAR_TEXT")
                )
                TextBlock(
                    text = stringResource(StringIds.additionalBuildingValue, formatNumber(building.propertyValue)),
                    modifier = Modifier
                        .testTag("HomeAdditionalBuildingsView_PROPERTY_VALUE_TEXT")
                )
            }
            // A label is passed only when isCompany is true; otherwise text is null and the button
            // gets just the icon. The button is centred vertically against the text column.
            IconWithTextButton(
                icon = ButtonDrawables.deleteIcon,
                text = if (isCompany) stringResource(StringResources.deleteLabel) else null,
                onClick = { onDeleteBuildingClick(building) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag("HomeAdditionalBuildingsView_DELETE_BUTTON"),
                iconTint = AppColors.actionColor,
                textColor = AppColors.actionColor
            )
        }
    }
}

/**
 * Shows EmptyView when the list is empty; otherwise it shows one card per building in list order,
 * spaced by listSpacing. isCompany is passed unchanged to every card.
 */
@Composable
private fun BuildingsSection(
    buildings: List<HomeAdditionalBuilding>,
    isCompany: Boolean,
    onDeleteBuildingClick: (HomeAdditionalBuilding) -> Unit
) {
    if (buildings.isEmpty()) {
        EmptyView()
    } else {
        Column(
            modifier = Modifier
                .padding(top = Dimens.listSpacing, start = Dimens.paddingMedium, end = Dimens.paddingMedium),
            verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing)
        ) {
            buildings.forEach {
                AdditionalBuildingCard(it, isCompany, onDeleteBuildingClick)
            }
        }
    }
}

@Composable
private fun EmptyView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.paddingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the picture as decorative for accessibility. heightIn
        // caps its height at emptyImageMaxHeight while its width stays fixed.
        Image(
            painter = painterResource(DrawableRes.additionalBuildingsEmpty),
            contentDescription = null,
            modifier = Modifier
                .width(Dimens.emptyImageWidth)
                .padding(vertical = Dimens.emptyImageVerticalPadding)
                .heightIn(max = Dimens.emptyImageMaxHeight)
                .testTag("HomeAdditionalBuildingsView_IMAGE")
        )
        TextBlock(
            text = stringResource(StringIds.additionalBuildingsEmptyList),
            style = AppTypography.bodyText.copy(color = AppColors.secondaryTextColor),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .testTag("HomeAdditionalBuildingsView_EMPTY_LIST_TEXT")
        )
        Spacer(modifier = Modifier.height(Dimens.emptyViewBottomSpacing))
    }
}

/**
 * Builds the whole screen from the list it is given. With 0 buildings, the next button is disabled
 * and both EmptyView and the add button show. With 1 building, the next button is enabled and the
 * add button still shows. With 2 or more, the add button is hidden, so this screen cannot add a
 * building beyond two.
 */
@Composable
fun HomeAdditionalBuildingsView(
    windowInfo: WindowInfo,
    buildings: List<HomeAdditionalBuilding>,
    onAddBuildingClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onDeleteBuildingClick: (HomeAdditionalBuilding) -> Unit
) {
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = NextButtonState(
            if (buildings.isEmpty()) ButtonStatus.DISABLED else ButtonStatus.ENABLED
        ),
        onPrimaryButtonClick = onNextButtonClick
    ) {
        Spacer(modifier = Modifier.height(Dimens.paddingMedium))
        InfoIconText(
            text = LocalizedText.UiTextRef(StringIds.additionalBuildingsInfo),
            modifier = Modifier
                .padding(horizontal = Dimens.paddingMedium)
                .testTag("HomeAdditionalBuildingsView_INFO_TEXT")
        )
        // The isCompany argument is !windowInfo.isLarge, so delete buttons carry a text label only
        // when the window is not large.
        BuildingsSection(buildings, !windowInfo.isLarge, onDeleteBuildingClick)
        if (buildings.size < 2) {
            IconWithTextButton(
                icon = ButtonDrawables.addIcon,
                text = stringResource(StringIds.addAdditionalBuilding),
                onClick = onAddBuildingClick,
                modifier = Modifier
                    .testTag("HomeAdditionalBuildingsView_ADD_BUTTON"),
            )
        }
        Spacer(modifier = Modifier.height(Dimens.paddingMedium))
    }
}

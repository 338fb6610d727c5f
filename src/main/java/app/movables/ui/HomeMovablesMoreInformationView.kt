/*
 * Draws a scrollable screen with a title and eight category cards, and each card reports a fixed
 * key through onCardClick. One ScrollState drives the scrollbar, the column's scrolling and the
 * visibility of a scroll-to-top button. That button appears only once the offset passes
 * Dimens.scrollThreshold. Pressing it resets the offset to 0 in a coroutine launched from the
 * composition's scope.
 */
package app.movables.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.theme.Dimens
import app.theme.AppTypography
import app.resources.ids.StringIds
import text.LocalizedText
import app.ui.card.CardWithTextAndArrow
import app.ui.fab.ScrollToTopFabView
import scrollbar.verticalScrollbar

/**
 * onCardClick receives a constant category key such as "MAIN_MOVABLES_PETS", not the localized
 * title, so the caller can match on it in any language.
 */
@Composable
fun HomeMovablesMoreInformationView(
    onCardClick: (String) -> Unit
) {
    // This scope is tied to the composition, so a scroll job started from the button is cancelled
    // if the view leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The state is shared by the scrollbar, the scroll modifier and the button check, so all three
    // read the same pixel offset.
    val scrollState = rememberScrollState()
    // derivedStateOf turns the offset into a boolean, so this only triggers recomposition when the
    // threshold is crossed. For example, with a threshold of 100, a scroll from 50 to 80 changes
    // nothing, while a scroll from 80 to 120 flips it to true.
    val showScrollToTopFab by remember {
        derivedStateOf { scrollState.isScrolledPastThreshold() }
    }

    // The Box lets the button overlay the column. Because the column is declared first, the button
    // is drawn on top of it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.primaryVariantColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes after verticalScroll, so it is applied inside the scrolling content and
        // moves with it instead of staying fixed at the viewport edges.
        Column(
            modifier = Modifier
                .verticalScrollbar(scrollState)
                .verticalScroll(scrollState)
                .padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = LocalizedText.UiTextRef(StringIds.movablesTitle).asString(),
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_MOVABLES_TITLE"),
                style = AppTypography.titleStyle.copy(color = AppColors.textPrimaryColor)
            )

            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            // Cards appear on screen in the order they are declared here. Each one passes its own
            // hardcoded key to onCardClick.
            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesFurniture).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_FURNITURES") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesJewellery).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_JEWELLERY") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesAgd).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_AGD") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesPets).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_PETS") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesElectronics).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_ELECTRONICS") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesSportEquipment).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_SPORT_EQUIPMENT") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesStrollers).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_STROLLERS") },
            )

            Spacer(modifier = Modifier.height(Dimens.cardSpacing))

            CardWithTextAndArrow(
                modifier = Modifier.testTag("HomeMovablesMoreInformationView_FURNITURE_CARD"),
                title = LocalizedText.UiTextRef(StringIds.movablesOther).asString(),
                onClick = { onCardClick("MAIN_MOVABLES_OTHER") },
            )

            // A spacer also follows the last card, so the scroll content ends with the same gap
            // used between cards.
            Spacer(modifier = Modifier.height(Dimens.cardSpacing))
        }

        // The button is aligned to the bottom end of the Box. It shows or hides as
        // showScrollToTopFab changes.
        ScrollToTopFabView(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .testTag("HomeMovablesMoreInformationView_FAB"),
            visible = showScrollToTopFab,
            onClick = { scrollScreenToTop(coroutineScope, scrollState) },
        )
    }
}

/**
 * The comparison is strict, so an offset exactly equal to the threshold still keeps the button
 * hidden.
 */
private fun ScrollState.isScrolledPastThreshold(): Boolean {
    return value > Dimens.scrollThreshold
}

/**
 * scrollTo is a suspend function, so it has to run in a coroutine. The caller's scope is used so
 * that the job follows the composition's lifetime.
 */
private fun scrollScreenToTop(
    coroutineScope: CoroutineScope,
    scrollState: ScrollState
) {
    // scrollTo jumps straight to offset 0 without animating.
    coroutineScope.launch { scrollState.scrollTo(0) }
}

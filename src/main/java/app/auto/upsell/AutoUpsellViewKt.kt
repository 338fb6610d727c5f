/*
 * Shows a list of selectable upsell coverage cards in a scrolling area above a Next button that
 * stays pinned to the bottom of the screen. The view-model overload collects three flows into
 * state and passes them to the stateless overload, which draws the layout and reports each toggle
 * and button press through callbacks. Each toggle first updates the view model and then reaches
 * the caller's callback. The private scrollable column lays out one card per option, marking it
 * checked when its code is in the selected list.
 */
package app.auto.upsell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppColors
import app.theme.Dimens
import scrollbar.verticalScrollbar
import window.WindowInfo
import button.NextButtonState
import button.ButtonPrimary
import pl.jalralin.moje.network.model.auto.queryData.section.upsell.AutoUpsellCoverageOption
import ui.upsell.card.ItemCardView

@Composable
fun AutoUpsellView(
    windowInfo: WindowInfo,
    upsellItems: List<AutoUpsellCoverageOption>,
    selectedCodes: List<String>,
    nextButtonViewData: NextButtonState,
    onUpsellItemCheckedChange: (String, Boolean) -> Unit,
    onNextButtonClick: () -> Unit,
) {
    var modifier: Modifier
    modifier = Modifier.fillMaxSize()

    modifier = modifier.background(AppColors.primaryVariantColor)

    // ConstraintLayout lets the scroll area be sized by the button's top edge rather than by its
    // own content.
    ConstraintLayout(modifier = modifier) {
        val (content, button) = createRefs()

        ScrollableContentView(windowInfo = windowInfo, upsellItems = upsellItems, selectedCodes = selectedCodes, onUpsellItemCheckedChange = onUpsellItemCheckedChange, modifier = Modifier.constrainAs(content) {
            // fill the space between the parent's top and the button
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(button.top)
            // With fillToConstraints on both axes, a long list scrolls inside the space above the
            // button instead of pushing the button off screen.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        })

        // The padding is applied before constrainAs, so the padded full-width box is what gets
        // anchored to the parent bottom.
        ButtonPrimary(windowInfo = windowInfo, modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding).constrainAs(button) {
            // pin to the bottom of the parent
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.testTag("AutoPaymentPlansView_NEXT_BUTTON"), state = nextButtonViewData, onClick = onNextButtonClick)
    }
}

@Composable
fun AutoUpsellView(
    windowInfo: WindowInfo,
    viewModel: UpsellViewModel,
    onUpsellItemCheckedChange: (String /* item code */, Boolean /* checked */) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // Each flow is collected only while the lifecycle is at least started, and every new emission
    // recomposes the stateless view below.
    val upsellItems by viewModel.getCoverageOptionsFlow().collectAsStateWithLifecycle()
    val selectedCodes by viewModel.getSelectedCodesFlow().collectAsStateWithLifecycle()
    val nextButtonViewData by viewModel.getStatus().collectAsStateWithLifecycle()

    // The view model is updated before the outer callback runs, so the callback is invoked after
    // the selection has already been recorded.
    val handleCheckedChange = { code: String, checked: Boolean ->
        viewModel.setCodeSelected(code, checked)
        onUpsellItemCheckedChange(code, checked)
    }

    AutoUpsellView(windowInfo = windowInfo, upsellItems = upsellItems, selectedCodes = selectedCodes, nextButtonViewData = nextButtonViewData, onUpsellItemCheckedChange = handleCheckedChange, onNextButtonClick = onNextButtonClick)
}

@Composable
private fun ScrollableContentView(
    windowInfo: WindowInfo,
    upsellItems: List<AutoUpsellCoverageOption>,
    selectedCodes: List<String>,
    onUpsellItemCheckedChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One scroll state drives both the scrollbar and the scrolling, so the scrollbar follows the
    // content position, which is kept across recompositions.
    val scrollState = rememberScrollState()

    // Container
    Column(
        modifier = modifier
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top padding pairs with the bottom spacer, so an empty list still shows both spacers and
        // no cards.
        Spacer(Modifier.height(Dimens.contentPadding))

        // A card counts as checked when its code is in the selected list, and toggling it reports
        // the code with the new checked value.
        upsellItems.forEachIndexed { position, option ->
            val isSelected = selectedCodes.contains(option.code)

            // Handle checked change
            val handleCheckedChange = { checked: Boolean ->
                onUpsellItemCheckedChange(option.code.orEmpty(), checked)
            }

            ItemCardView(
                windowInfo = windowInfo,
                item = option,
                checked = isSelected,
                onCheckedChange = handleCheckedChange,
                modifier = Modifier.padding(
                    horizontal = Dimens.contentPadding
                ),
            )

            // Add space between cards, but not after the last one
            if (position < upsellItems.size - 1) {
                // Only positions below the last index get a gap, so three items produce gaps after
                // positions 0 and 1 only.
                Spacer(Modifier.height(Dimens.cardSpacing))
            }
        }

        // Space under last card
        Spacer(Modifier.height(Dimens.contentPadding))
    }
}

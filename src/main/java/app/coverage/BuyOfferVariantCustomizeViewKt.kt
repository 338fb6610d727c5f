/*
 * Lays out the coverage customization screen as a scrollable column of coverage entries above a
 * recalculate button that stays pinned at the bottom. BuyOfferVariantCustomizeView sets up the
 * constraint layout and passes its data and every callback to ScrollableView. ScrollableView adds
 * an optional info text, then one CoverageView per coverage. The only state kept here is the
 * scroll position. Every check, selection, value edit and info click is passed upward unchanged,
 * and the caller supplies new lists and button state in response.
 */
package app.coverage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.buyoffer.BuyOfferCustomizeCoverageItem
import app.buyoffer.BuyOfferCustomizeValidationItem as BuyOfferCoverageOptionsValidation
import app.theme.AppColors
import app.theme.Dimens
import button.ButtonPrimary as PrimaryButton
import button.NextButtonState
import res.UiText
import scrollbar.verticalScrollbar
import text.LocalizedText
import textwrap.InfoIconText
import window.WindowInfo

/**
 * Stateless entry point. Coverages are drawn in list order, and the whole validation list goes to
 * every coverage entry rather than being split per coverage here.
 */
@Composable
internal fun BuyOfferVariantCustomizeView(
    windowInfo: WindowInfo,
    coverages: List<BuyOfferCustomizeCoverageItem>,
    coverageOptionsValidations: List<BuyOfferCoverageOptionsValidation>,
    buttonState: NextButtonState,
    showTopInfo: Boolean,
    onCoverageCheckedChange: (coverageCode: String, checked: Boolean) -> Unit,
    onCoverageOptionCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionListSelectionClick: (coverageCode: String, optionCode: String) -> Unit,
    onCoverageOptionIntTypeCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionIntTypeValueChange: (coverageCode: String, optionCode: String, value: String) -> Unit,
    onCoverageTitleInfoClick: (title: String, description: String) -> Unit,
    onCoverageDescriptionClick: (description: String) -> Unit,
    onCoverageOptionDescriptionClick: (description: String) -> Unit,
    onRecalculateButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxHeight gives the layout a definite height, so the button's bottom anchor and the
    // list's fill constraints resolve against the full available space.
    ConstraintLayout(
        modifier = modifier
            .fillMaxHeight()
            .background(AppColors.primaryVariantColor),
    ) {
        // One reference for the scrollable list and one for the button that the list must end
        // above.
        val (coverageItems, recalculateButton) = createRefs()

        ScrollableView(
            windowInfo = windowInfo,
            coverages = coverages,
            coverageOptionsValidations = coverageOptionsValidations,
            showTopInfo = showTopInfo,
            onCoverageCheckedChange = onCoverageCheckedChange,
            onCoverageOptionCheckedChange = onCoverageOptionCheckedChange,
            onCoverageOptionListSelectionClick = onCoverageOptionListSelectionClick,
            onCoverageOptionIntTypeCheckedChange = onCoverageOptionIntTypeCheckedChange,
            onCoverageOptionIntTypeValueChange = onCoverageOptionIntTypeValueChange,
            onCoverageTitleInfoClick = onCoverageTitleInfoClick,
            onCoverageDescriptionClick = onCoverageDescriptionClick,
            onCoverageOptionDescriptionClick = onCoverageOptionDescriptionClick,
            modifier = Modifier.constrainAs(coverageItems) {
                // The list is stretched between the parent's top and the button's top, so its
                // height is whatever the button leaves. For example, a 600 dp layout with an 80 dp
                // button (padding included) leaves 520 dp for the scroll area, so content never
                // slides under the button.
                top.linkTo(parent.top)
                bottom.linkTo(recalculateButton.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints sizes the list by the links above rather than by its content,
                // which lets the inner column scroll instead of growing past the screen.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
        )

        // The button sits outside the scrolled column, so it stays visible at any scroll position.
        // Its look comes entirely from buttonState.
        PrimaryButton(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingMedium)
                .constrainAs(recalculateButton) {
                    // Only the bottom and sides are linked, so the button keeps its own measured
                    // height, and the padding applied before constrainAs counts toward that
                    // height.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("BuyOfferVariantCustomizeView_RECALCULATE_BUTTON"),
            state = buttonState,
            text = LocalizedText.UiTextRef(UiText.RECALCULATE),
            onClick = onRecalculateButtonClick,
        )
    }
}

/**
 * Builds the scrolled content and forwards all callbacks untouched to each CoverageView.
 */
@Composable
private fun ScrollableView(
    windowInfo: WindowInfo,
    coverages: List<BuyOfferCustomizeCoverageItem>,
    coverageOptionsValidations: List<BuyOfferCoverageOptionsValidation>,
    showTopInfo: Boolean,
    onCoverageCheckedChange: (coverageCode: String, checked: Boolean) -> Unit,
    onCoverageOptionCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionListSelectionClick: (coverageCode: String, optionCode: String) -> Unit,
    onCoverageOptionIntTypeCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionIntTypeValueChange: (coverageCode: String, optionCode: String, value: String) -> Unit,
    onCoverageTitleInfoClick: (title: String, description: String) -> Unit,
    onCoverageDescriptionClick: (description: String) -> Unit,
    onCoverageOptionDescriptionClick: (description: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition, for example when a toggle produces
    // a new coverages list.
    val scrollState = rememberScrollState()

    // One scrollState feeds both the scrollbar and verticalScroll, so they track the same
    // position. Padding comes after verticalScroll, so the bottom gap belongs to the scrolled
    // content and only shows at the end of the list.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(
                bottom = Dimens.spacingMedium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top gap inside the scrolled content, present whether or not the info text is shown.
        Spacer(
            modifier = Modifier.height(Dimens.spacingMedium),
        )

        // When showTopInfo is false, both the info text and its trailing spacer are skipped, so
        // the first coverage sits right below the top gap.
        if (showTopInfo) {
            InfoIconText(
                modifier = Modifier.padding(
                    horizontal = Dimens.spacingMedium,
                ).testTag("BuyOfferVariantCustomizeView_TOP_INFO_TEXT"),
                text = LocalizedText.UiTextRef(UiText.DIALOG_1096_MSG),
            )

            Spacer(
                modifier = Modifier.height(Dimens.spacingMedium),
            )
        }

        // With an empty coverages list, only the top gap and the optional info text remain. Each
        // entry gets a small bottom padding to separate it from the next.
        for (coverage in coverages) {
            CoverageView(
                coverage = coverage,
                coverageOptionsValidations = coverageOptionsValidations,
                windowInfo = windowInfo,
                onCoverageCheckedChange = onCoverageCheckedChange,
                onCoverageOptionCheckedChange = onCoverageOptionCheckedChange,
                onCoverageOptionListSelectionClick = onCoverageOptionListSelectionClick,
                onCoverageOptionIntTypeCheckedChange = onCoverageOptionIntTypeCheckedChange,
                onCoverageOptionIntTypeValueChange = onCoverageOptionIntTypeValueChange,
                onCoverageTitleInfoClick = onCoverageTitleInfoClick,
                onCoverageDescriptionClick = onCoverageDescriptionClick,
                onCoverageOptionDescriptionClick = onCoverageOptionDescriptionClick,
                modifier = Modifier.padding(
                    start = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingSmall,
                ),
            )
        }
    }
}

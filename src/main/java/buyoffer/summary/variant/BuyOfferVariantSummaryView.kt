/*
 * Builds a Compose summary screen for a buy-offer variant. The screen is a scrollable column
 * holding an optional info text, a summary card, an optional expandable coverages card and an
 * optional save-quotation card. This content sits above either a single primary button or a
 * primary and secondary button pair. The public composable wraps the content in one lambda and
 * picks the button layout from hasSecondaryButton. The private composables only lay out that
 * content and forward the click callbacks, keeping no remembered state.
 */
package buyoffer.summary.variant

import android.text.SpannableString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.summary.SummaryCardView
import app.summary.SummaryCardViewData
import app.theme.Dimens
import app.ui.card.CardWithTextAndArrow
import app.ui.card.ExpandableCardWithAndroidTextView
import button.NextButtonState
import resources.StringResources
import scrollable.PrimaryAndSecondaryButtonScrollableColumnView
import scrollable.PrimaryButtonScrollableColumnView
import text.LocalizedText
import textwrap.InfoIconText
import window.WindowInfo

/**
 * Passes its arguments down unchanged, and the defaults give a one-button screen with no info text
 * and no save card. A new default NextButtonState is built for each button on every composition,
 * so no button state comes from the caller.
 */
@Composable
fun BuyOfferVariantSummaryView(
    windowInfo: WindowInfo,
    summaryCardViewData: SummaryCardViewData,
    coverages: SpannableString?,
    showSaveQuotationCard: Boolean = false,
    hasSecondaryButton: Boolean = false,
    infoText: LocalizedText? = null,
    onSaveQuotationClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {

    // Scrollable content shared by both button layouts
    val showView: @Composable ColumnScope.() -> Unit = {
        ScrollableContentView(
            windowInfo = windowInfo,
            summaryCardViewData = summaryCardViewData,
            coverages = coverages,
            showSaveQuotationCard = showSaveQuotationCard,
            onSaveQuotationClick = onSaveQuotationClick,
            infoText = infoText
        )
    }
    // When true, both onPrimaryClick and onSecondaryClick are wired to buttons. When false, only
    // the primary button exists and onSecondaryClick is never passed on.
    if (hasSecondaryButton) {
        PrimaryAndSecondaryButtonScrollableColumnView (
            windowInfo = windowInfo,
            primaryButtonState = NextButtonState(),
            secondaryButtonState = NextButtonState(),
            primaryButtonText = LocalizedText.Resource(StringResources.primaryButtonText),
            secondaryButtonText = LocalizedText.Resource(StringResources.secondaryButtonText),
            onPrimaryButtonClick = onPrimaryClick,
            onSecondaryButtonClick = onSecondaryClick,
            content = { showView() }
        )
    } else {
        PrimaryButtonScrollableColumnView(
            windowInfo = windowInfo,
            primaryButtonState = NextButtonState(),
            primaryButtonText = LocalizedText.Resource(StringResources.primaryButtonText),
            onPrimaryButtonClick = onPrimaryClick,
            content = { showView() }
        )
    }

}

@Composable
private fun ScrollableContentView(
    windowInfo: WindowInfo,
    summaryCardViewData: SummaryCardViewData,
    coverages: SpannableString?,
    showSaveQuotationCard: Boolean?,
    onSaveQuotationClick: () -> Unit,
    infoText: LocalizedText?
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With info text, the column opens with a large gap and then the text inset by medium
        // horizontal padding. Without it, only a medium gap comes before the summary card.
        if (infoText != null) {
            Spacer(modifier = Modifier.height(Dimens.spacingLarge))
            InfoIconText(modifier = Modifier.padding(horizontal = Dimens.spacingMedium), text = infoText)
        } else {
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        }

        SummaryCardView(
            windowInfo = windowInfo,
            viewData = summaryCardViewData,
            modifier = Modifier.testTag("BuyOfferVariantSummaryView_SUMMARY_CARD")
        )

        // A null coverages value drops both the small spacer and the expandable card, so no empty
        // coverages section appears.
        if (coverages != null) {
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))

            ExpandableCardWithAndroidTextView(
                titleResId = StringResources.coveragesHeading,
                text = coverages,
                modifier = Modifier
                    .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
                    .testTag("BuyOfferVariantSummaryView_COVERAGES_SECTION")
            )
        }

        // showSaveQuotationCard is nullable here, so comparing it with true makes null behave like
        // false.
        if (showSaveQuotationCard == true) {
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            SaveQuotationCard(onSaveQuotationClick)
        }

        // Adds a medium gap after whichever card ends up last in the column.
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }
}

/**
 * Shows a card whose title comes from a string resource and sends every tap on it to onClick. Its
 * test tag lets UI tests find it.
 */
@Composable
private fun SaveQuotationCard(onClick: () -> Unit) {

    CardWithTextAndArrow(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .testTag("BuyOfferVariantSummaryView_SAVE_QUOTATION_BUTTON"),
        title = stringResource(StringResources.saveQuotationText),
        onClick = onClick
    )

}

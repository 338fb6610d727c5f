/*
 * Builds the buy-offer summary screen as a full-size layout, with a scrolling column of content
 * above a primary next button pinned to the bottom. The public composable owns the scroll state
 * and passes data and callbacks down to the private content column. That column shows an optional
 * price-changed notice, the summary card, and a card of statements only when there are any.
 * Statement selection, statement download and next clicks all go back out through the given
 * lambdas, so the caller holds every piece of state this screen shows.
 */
package buyoffer.summary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.summary.SummaryCardView
import app.summary.SummaryCardViewData
import app.theme.AppColors
import app.theme.Dimens
import app.ui.card.AppCard
import button.ButtonPrimary
import button.NextButtonState
import scrollbar.verticalScrollbar
import statement.RegulationsView
import text.LocalizedText
import textwrap.InfoIconText
import window.WindowInfo

@Composable
internal fun BuyOfferProcessSummaryView(
    windowInfo: WindowInfo,
    summaryCardViewData: SummaryCardViewData,
    statements: List<StatementZgkViewData>,
    nextButtonViewData: NextButtonState,
    priceChanged: LocalizedText?,
    onSelectedStatementsChange: (StatementZgkViewData, Boolean) -> Unit,
    onStatementDownloadClick: (StatementZgkViewData) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // One remembered instance must feed both the scrollbar and the scroll modifier below, so the
    // scrollbar tracks the same position the content scrolls to.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.primaryVariantColor)
    ) {
        // The content is constrained against the button's ref, so both refs are created together
        // before either child uses them.
        val (contentRef, nextButtonRef) = createRefs()

        // Modifier order matters: the scrollbar sits outside the scroll, and the bottom padding
        // comes after verticalScroll, so it is part of the scrolled content and appears as a gap
        // only at its end.
        ScrollableContentView(
            windowInfo = windowInfo,
            summaryCardViewData = summaryCardViewData,
            priceChanged = priceChanged,
            statements = statements,
            onSelectedStatementsChange = onSelectedStatementsChange,
            onStatementDownloadClick = onStatementDownloadClick,
            modifier = Modifier
                .constrainAs(contentRef) {
                    // The scrollable content fills the space above the next button
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Ending the content at the button's top, with fillToConstraints height,
                    // bounds its height so long content scrolls instead of pushing the button off
                    // screen.
                    bottom.linkTo(nextButtonRef.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .verticalScrollbar(scrollState)
                .verticalScroll(state = scrollState)
                .padding(bottom = Dimens.spacing)
        )

        // The button is constrained only at the bottom and sides, so its height comes from its own
        // content and it stays visible however long the content is.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing)
                .constrainAs(nextButtonRef) {
                    // Pinning to the parent bottom keeps the button fixed while only the content
                    // above it scrolls.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("BuyOfferProcessSummaryView_NEXT_BUTTON"),
            state = nextButtonViewData,
            onClick = onNextButtonClick
        )
    }
}

@Composable
private fun ScrollableContentView(
    windowInfo: WindowInfo,
    summaryCardViewData: SummaryCardViewData,
    priceChanged: LocalizedText?,
    statements: List<StatementZgkViewData>?,
    onSelectedStatementsChange: (StatementZgkViewData, Boolean) -> Unit,
    onStatementDownloadClick: (StatementZgkViewData) -> Unit,
    modifier: Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // A null text hides the notice entirely, so no padding is taken when there is no price
        // change to show.
        if (priceChanged != null) {
            InfoIconText(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacing)
                    .padding(top = Dimens.spacing)
                    .testTag("BuyOfferProcessSummaryView_PRICE_CHANGED_INFO_TEXT"),
                text = priceChanged
            )
        }

        SummaryCardView(
            windowInfo = windowInfo,
            viewData = summaryCardViewData,
            modifier = Modifier
                .padding(bottom = Dimens.spacingV3)
                .testTag("BuyOfferProcessSummaryView_SUMMARY_CARD")
        )

        // The check covers both a null and an empty list, so with no statements the card and its
        // padding are left out as well.
        if (!statements.isNullOrEmpty()) {
            AppCard(
                modifier = Modifier.padding(
                    start = Dimens.spacing,
                    end = Dimens.spacing,
                    bottom = Dimens.spacing
                )
            ) {
                RegulationsView(
                    statements = statements,
                    onSelectedStatementsChange = onSelectedStatementsChange,
                    onStatementDownloadClick = onStatementDownloadClick,
                    modifier = Modifier
                        .padding(bottom = Dimens.spacing)
                        .testTag("BuyOfferProcessSummaryView_REGULATIONS_VIEW")
                )
            }
        }
    }
}

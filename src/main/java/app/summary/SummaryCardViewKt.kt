/*
 * Renders a summary card whose column stacks a title block, up to two extra info lines and an
 * optional proposal number. The title block is a ConstraintLayout: constrainTitle places the title
 * column and constrainIcon places an optional icon, and both get the same window and view data.
 * The icon is drawn, and the title's end is linked to it, under the same test: a non-compact
 * window and a non-null icon resource. So the two checks must stay in step. Each optional text is
 * skipped when its value is null or blank, except the price, which is skipped only when null.
 */
package app.summary

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources.R
import app.theme.AppColors
import app.theme.Dimens
import app.theme.AppPalette.defaultTextStyle
import app.typography.headingTextStyles
import app.ui.card.AppCard
import window.WindowInfo

/**
 * The two padding calls add horizontal spacing and a top gap on top of whatever modifier the
 * caller passes.
 */
@Composable
fun SummaryCardView(
    windowInfo: WindowInfo,
    viewData: SummaryCardViewData,
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier
            .padding(horizontal = Dimens.spacing)
            .padding(top = Dimens.cardTopPadding)
    ) {
        // Children render top to bottom in this order: title block, extra info, then proposal
        // number.
        Column(modifier = Modifier.padding(Dimens.spacing)) {
            showTitleConstraint(viewData = viewData, windowInfo = windowInfo)
            showAdditionalInfo(viewData)
            // A null or blank proposal number leaves out both the label and the value.
            viewData.proposalNumber?.takeIf { it.isNotBlank() }?.let { showProposalNumber(proposalNumber = it) }
        }
    }
}

@Composable
private fun showTitleConstraint(viewData: SummaryCardViewData, windowInfo: WindowInfo) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.spacing)
    ) {
        // Both references are created on every pass, even when no icon is drawn; constrainTitle
        // links to iconRef only under the same condition that draws the icon.
        val (titleRef, iconRef) = createRefs()
        Column(
            modifier = Modifier.constrainAs(titleRef) {
                constrainTitle(windowInfo, viewData, iconRef)
            }
        ) {
            val titleSuffix = viewData.packageName
            // The suffix, when present, is appended to the title through a formatted string resource
            val title = if (!titleSuffix.isNullOrBlank()) {
                // For a product "Plan" with package "Gold", the format resource is filled with
                // "Plan" then "Gold", in that order.
                stringResource(R.string.summary_card_title_format, viewData.productName.resolve(), titleSuffix)
            } else {
                viewData.productName.resolve()
            }
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = Dimens.spacing)
                    .testTag("SummaryCardView_TITLE_TEXT"),
                style = headingTextStyles().large.copy(fontSize = Dimens.titleTextSize)
            )
            val price = viewData.price
            // Only null hides the price; an empty string still adds a Text.
            if (price != null) {
                Text(
                    text = price,
                    modifier = Modifier.testTag("SummaryCardView_TITLE_PRICE_TEXT"),
                    style = headingTextStyles().medium.copy(color = AppColors.accent)
                )
            }
        }
        // The icon is only shown on non-compact windows
        val iconRes = viewData.iconRes
        // This test must match the one in constrainTitle: if the icon were hidden while the title
        // still linked its end to iconRef, the title would be bound to an element that is never
        // laid out.
        if (!windowInfo.isCompact && iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(iconRef) {
                        constrainIcon(titleRef)
                    }
                    .testTag("SummaryCardView_TITLE_ICON")
            )
        }
    }
}

@Composable
private fun showAdditionalInfo(viewData: SummaryCardViewData) {
    Column {
        val firstAdditionalInfo = viewData.firstAdditionalInfo
        // Null and blank values both skip the line along with its bottom spacing, so the second
        // line then sits directly under the title block.
        if (!firstAdditionalInfo.isNullOrBlank()) {
            Text(
                text = firstAdditionalInfo,
                modifier = Modifier
                    .padding(bottom = Dimens.spacingSmall)
                    .testTag("SummaryCardView_FIRST_ADDITIONAL_INFO_TEXT"),
                style = defaultTextStyle().copy(
                    color = AppColors.secondaryText,
                    fontSize = Dimens.bodyTextSize,
                    fontWeight = FontWeight.Normal
                )
            )
        }
        val secondAdditionalInfo = viewData.secondAdditionalInfo
        if (!secondAdditionalInfo.isNullOrBlank()) {
            Text(
                text = secondAdditionalInfo,
                modifier = Modifier.testTag("SummaryCardView_SECOND_ADDITIONAL_INFO_TEXT"),
                style = defaultTextStyle()
            )
        }
    }
}

@Composable
private fun showProposalNumber(proposalNumber: String) {
    // The label sits above a row that pairs a fixed drawable with the number.
    Column {
        Text(
            text = stringResource(R.string.summary_card_proposal_number_label),
            modifier = Modifier
                .padding(top = Dimens.spacing)
                .testTag("SummaryCardView_PROPOSAL_NUMBER_LABEL"),
            style = defaultTextStyle().copy(
                color = AppColors.secondaryText,
                fontWeight = FontWeight.Normal
            )
        )
        Row(modifier = Modifier.padding(top = Dimens.spacingSmall)) {
            // The drawable is sized to Dimens.spacing, the same value used for the card's inner
            // padding, and has no content description.
            Image(
                painter = painterResource(R.drawable.ic_proposal_number),
                contentDescription = null,
                modifier = Modifier.size(Dimens.spacing)
            )
            Text(
                text = proposalNumber,
                modifier = Modifier
                    .padding(start = Dimens.spacingExtraSmall)
                    .testTag("SummaryCardView_PROPOSAL_NUMBER_TEXT"),
                style = defaultTextStyle()
            )
        }
    }
}

/*
 * Draws a sport card: a cropped background image inside PzuCard, with the card number, a badge and
 * an active/inactive label stacked and centred over it. SportCardItem builds the frame and
 * background, then passes its inputs to the private CardContent, which lays out the text column.
 * The same windowInfo is passed through unchanged, so the background and both vertical gaps follow
 * one compact flag.
 */
package app.quatador

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.quatador.res.SportCardColors
import app.quatador.res.SportCardStrings
import app.ui.badge.CardBadge
import feature.voyager.state.PzuCard
import app.theme.AppColors
import app.ui.theme.PzuDimens
import app.ui.theme.TextStyles
import window.WindowInfo

@Composable
private fun CardContent(
    number: String,
    isActive: Boolean,
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier,
) {
    // The padding is appended to the caller's modifier, so it insets the content inside the area
    // the constraints give it.
    Column(
        modifier = modifier.padding(PzuDimens.sportCardPadding)
    ) {
        // The number spans the full width and is centred; only the font size of the
        // sportCardNumber style is replaced.
        Text(
            text = number,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("sport_card_number_text"),
            textAlign = TextAlign.Center,
            style = TextStyles.sportCardNumber.copy(fontSize = PzuDimens.sportCardNumberFontSize)
        )
        // The gap between number and badge uses the compact dimension when the window is compact.
        Spacer(
            modifier = Modifier.height(
                if (windowInfo.isCompact) PzuDimens.sportCardNumberSpacingCompact else PzuDimens.sportCardNumberSpacing
            )
        )
        // The badge wraps its own size and is centred horizontally in the column. Together with
        // the two text tags, its test tag lets UI tests find each part of the card.
        CardBadge(
            text = stringResource(SportCardStrings.badge),
            color = AppColors.cardBadge,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .testTag("sport_card_number_badge")
        )
        Spacer(
            modifier = Modifier.height(
                if (windowInfo.isCompact) PzuDimens.sportCardBadgeSpacingCompact else PzuDimens.sportCardBadgeSpacing
            )
        )
        // The label's string resource switches on isActive, and the colour and bold weight
        // override the sportCardType style.
        Text(
            text = stringResource(if (isActive) SportCardStrings.typeActive else SportCardStrings.typeInactive),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("sport_card_type_text"),
            textAlign = TextAlign.Center,
            style = TextStyles.sportCardType.copy(
                color = AppColors.cardTypeText,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun SportCardItem(
    cardNumber: String,
    isActive: Boolean,
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to PzuCard. The inner ConstraintLayout paints the background with
    // Crop, which scales the image to cover the layout and cuts off the overflow.
    PzuCard(modifier, content = {
        ConstraintLayout(
            modifier = Modifier.paint(
                painter = painterResource(
                    if (windowInfo.isCompact) SportCardColors.backgroundCompact else SportCardColors.background
                ),
                contentScale = ContentScale.Crop
            )
        ) {
            // A single reference is enough because the layout holds only one child.
            val (cardContent) = createRefs()

            CardContent(
                number = cardNumber,
                isActive = isActive,
                windowInfo = windowInfo,
                modifier = Modifier.constrainAs(cardContent) {
                    // The content is pinned to all four parent edges with fillToConstraints in
                    // both dimensions, so it spans the space between them rather than its own
                    // wrapped size.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            )
        }
    })
}

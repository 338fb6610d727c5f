/*
 * Shows the screen for an offer variant that cannot be taken as a subscription. It is a full-size
 * padded column, vertically centered, with up to three parts from top to bottom: an optional icon,
 * a description that includes the item's name, and a full-width back button. The window's size
 * class decides whether the icon appears and which text size the description uses. The composable
 * keeps no state, and the back button only forwards the click to the caller.
 */
package app.buyoffer.carousel2

import window.WindowInfo
import app.theme.Dimens
import app.theme.AppColors
import app.theme.AppTypography
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import buyoffer2.BuyOfferVariantPageItem
import button.ButtonPrimary
import resources.StringResources
import text.TextBlock
import text.LocalizedText

@Composable
fun BuyOfferVariantNoSubscriptionView(
    windowInfo: WindowInfo,
    item: BuyOfferVariantPageItem,
    @DrawableRes iconResId: Int?,
    onBackButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon appears only when the window is not compact and an icon id was supplied, so a
        // null id or a compact window leaves just the text and the button.
        if (!windowInfo.isCompact) {
            iconResId?.let {
                // A null contentDescription makes accessibility services skip the image, and
                // FillHeight scales it to the available height while keeping its aspect ratio.
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag(
                            tag = "BuyOfferVariantNoSubscriptionView_IMAGE"
                        ),
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        // The text block is centered in the column even though the column aligns its children to
        // the start, and the vertical padding separates it from the icon and the button.
        TextBlock(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally)
                .padding(vertical = Dimens.itemSpacing)
                .testTag(
                    tag = "BuyOfferVariantNoSubscriptionView_DESCRIPTION_TEXT"
                ),
            text = stringResource(
                StringResources.noSubscriptionDescription,
                item.name
            ),
            style = AppTypography.body.copy(
                color = AppColors.textPrimary,
                fontSize = if (windowInfo.isExpanded)
                    Dimens.activeTextColor else Dimens.inactiveTextColor
            ),
            textAlign = TextAlign.Center
        )

        // The button's tap calls onBackButtonClick directly, with no argument.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(
                    tag = "BuyOfferVariantNoSubscriptionView_BACK_BUTTON"
                ),
            text = LocalizedText.UiTextRef(
                nameResId = StringResources.backButton
            ),
            onClick = onBackButtonClick
        )
    }
}

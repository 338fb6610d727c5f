/*
 * Draws one purchasable variant as a single scrolling column. Everything it shows comes from the
 * item, payment type and flags passed in, and the only state it keeps is the scroll position. Each
 * tap is handed straight to one of the callbacks. A tap on a coverage header reports the whole
 * item rather than that coverage. A tap on a detail's info icon goes through a DeferredInvoker
 * built from the callback and that detail.
 */
package app.buyoffer.carousel2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import button.ButtonPrimary
import button.ButtonStatus
import button.NextButtonState
import buyoffer2.BuyOfferVariantPageItem
import payment.PaymentType
import pl.jalralin.moje.R
import price.priceText
import text.LocalizedText
import text.TextBlock
import window.WindowInfo

/**
 * A variant's page: its name and price for the payment type shown, the coverages it holds or
 * lacks with their details, the customise link and the button that chooses it.
 */
@Composable
fun BuyOfferVariantStandardView(
    windowInfo: WindowInfo,
    item: BuyOfferVariantPageItem,
    paymentType: PaymentType,
    @DrawableRes iconResId: Int?,
    isEnabled: Boolean,
    isLoading: Boolean,
    onCoverageHeaderClick: (BuyOfferVariantPageItem) -> Unit,
    onDetailedCoverageInfoIconClickListener: (String, String) -> Unit,
    onCustomizeButtonClick: () -> Unit,
    onChooseButtonClick: () -> Unit,
    onOfferEditButtonClick: () -> Unit,
) {
    // Order matters here: the background is drawn before the padding, so the padded edge is
    // painted too. The scroll is applied before the padding, so the padding scrolls along with the
    // content instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // the page's card is white down to its foot (below the content the page's own colour showed as a blank block)
            .fillMaxHeight()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(Dimens.spacingMedium)
    ) {
        // The icon needs both a non-compact window and a resource, so a null iconResId hides it
        // even on wide windows.
        if (!windowInfo.isCompact && iconResId != null) {
            Image(painter = painterResource(iconResId), contentDescription = null)
        }
        Text(item.name, style = AppTypography.title, modifier = Modifier.testTag("BuyOfferVariantStandardView_NAME_TEXT"))
        // SUBSCRIPTION puts the formatted subscriptionMonthlyPrice into the monthly-price string.
        // Any other payment type shows the formatted full item price on its own.
        val price = if (paymentType == PaymentType.SUBSCRIPTION) {
            stringResource(R.string.buyoffer_variant_monthly_price, priceText(item.subscriptionMonthlyPrice))
        } else {
            priceText(item.price)
        }
        Text(price, style = AppTypography.headline.copy(color = AppColors.accent), modifier = Modifier.testTag("BuyOfferVariantStandardView_PRICE_TEXT"))
        Spacer(Modifier.height(Dimens.spacingMedium))
        // The line starts with the included or excluded mark, and a non-null selected option is
        // added after " - ". For example, a coverage named Theft with option 5000 reads "<mark>
        // Theft - 5000", while a null option leaves "<mark> Theft". The header callback receives
        // the item, so it cannot tell which coverage was tapped.
        item.coverages.forEach { coverage ->
            val mark = stringResource(if (coverage.isAvailable) R.string.buyoffer_coverage_included else R.string.buyoffer_coverage_excluded)
            Text(
                text = "$mark ${coverage.name}" + coverage.selectedOption?.let { " - $it" }.orEmpty(),
                style = AppTypography.itemTitle.copy(color = if (coverage.isAvailable) AppColors.textPrimary else AppColors.textSecondary),
                modifier = Modifier
                    .padding(vertical = Dimens.spacingSmall)
                    .clickable { onCoverageHeaderClick(item) },
            )
            // Details are indented under their coverage. Their weight(1f) text takes the width
            // that remains, so the info icon keeps its size at the row's end.
            coverage.detailedCoverages.forEach { detail ->
                Row(modifier = Modifier.padding(start = Dimens.spacingMedium, bottom = Dimens.spacingSmall)) {
                    TextBlock(
                        modifier = Modifier.weight(1f),
                        text = detail.nameWithValue,
                        style = AppTypography.body.copy(color = if (detail.isSelected) AppColors.textPrimary else AppColors.textSecondary),
                    )
                    // The icon appears only for a description with non-blank text. Its content
                    // description is the detail's name, so screen readers announce which detail it
                    // explains.
                    if (!detail.description.isNullOrBlank()) {
                        Image(
                            painter = painterResource(R.drawable.ui_icon_info),
                            contentDescription = detail.name,
                            modifier = Modifier.size(Dimens.spacingLarge).clickable(onClick = DeferredInvoker(onDetailedCoverageInfoIconClickListener, detail)),
                        )
                    }
                }
            }
        }
        Text(
            text = stringResource(R.string.buyoffer_variant_customize),
            style = AppTypography.linkStyle,
            modifier = Modifier
                .padding(vertical = Dimens.spacingMedium)
                .clickable(onClick = onCustomizeButtonClick)
                .testTag("BuyOfferVariantStandardView_CUSTOMIZE_BUTTON"),
        )
        // Loading takes precedence over enabled. For example, isLoading true with isEnabled false
        // gives LOADING, and only when both are false is the button DISABLED.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier.fillMaxWidth().testTag("BuyOfferVariantStandardView_CHOOSE_BUTTON"),
            state = NextButtonState(if (isLoading) ButtonStatus.LOADING else if (isEnabled) ButtonStatus.ENABLED else ButtonStatus.DISABLED),
            text = LocalizedText.UiTextRef(R.string.buyoffer_variant_choose),
            onClick = onChooseButtonClick,
        )
    }
}

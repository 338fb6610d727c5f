/*
 * Renders one page of the offer-variant carousel. A full-height column starts with a spacer that
 * gets the recommended styling when the item is recommended. Below it comes either the
 * no-subscription view or the standard view. The choice depends on the payment type the variants
 * are shown in and on whether the item has a monthly subscription price. The item-typed callbacks
 * are bound to this page's item before they are passed down, so child views can trigger them
 * without knowing the item.
 */
package app.buyoffer.carousel2

import window.WindowInfo
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.Dimens
import app.theme.AppColors
import buyoffer2.BuyOfferVariantPageItem
import modifier.applyContext
import modifiers.conditional
import payment.PaymentType
import style.RecommendedStyle

@Composable
fun BuyOfferVariantPageView(
    windowInfo: WindowInfo,
    item: BuyOfferVariantPageItem,
    variantsPaymentType: PaymentType,
    @DrawableRes iconResId: Int?,
    @DrawableRes noSubscriptionIconResId: Int?,
    isEnabled: Boolean,
    isLoading: Boolean,
    onBackButtonClick: () -> Unit,
    onCoverageHeaderClick: (BuyOfferVariantPageItem) -> Unit,
    onDetailedCoverageInfoIconClickListener: (String, String) -> Unit,
    onCustomizeButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onChooseButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onOfferEditButtonClick: (BuyOfferVariantPageItem) -> Unit
) {
    // The background color depends on item.isRecommended, so a recommended page stands out from
    // its neighbours.
    Column(
        modifier = Modifier
            .background(
                color = if (item.isRecommended) AppColors.disabled
                else AppColors.onSurface
            )
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The context is read in composable scope so the conditional modifier lambda below can
        // hand it to applyContext.
        val context = LocalContext.current

        // The spacer always reserves pageSpacing at the top, but only a recommended item gets
        // RecommendedStyle applied to it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.pageSpacing)
                .conditional(item.isRecommended) {
                    applyContext(context, RecommendedStyle)
                }
        )

        // A subscription variant without a monthly price cannot be bought as a subscription.
        if (variantsPaymentType == PaymentType.SUBSCRIPTION
            && item.subscriptionMonthlyPrice == null
        ) {
            // For example, a SUBSCRIPTION carousel with a null subscriptionMonthlyPrice lands
            // here, while any other payment type goes to the standard view even when the monthly
            // price is null.
            BuyOfferVariantNoSubscriptionView(
                windowInfo = windowInfo,
                item = item,
                iconResId = noSubscriptionIconResId,
                onBackButtonClick = onBackButtonClick
            )
        } else {
            // The customize, choose and edit callbacks are wrapped into no-argument lambdas that
            // pass this page's item, while the coverage callbacks are passed through unchanged.
            BuyOfferVariantStandardView(
                windowInfo = windowInfo,
                item = item,
                paymentType = variantsPaymentType,
                iconResId = iconResId,
                isEnabled = isEnabled,
                isLoading = isLoading,
                onCoverageHeaderClick = onCoverageHeaderClick,
                onDetailedCoverageInfoIconClickListener =
                onDetailedCoverageInfoIconClickListener,
                onCustomizeButtonClick = {
                    onCustomizeButtonClick.invoke(item)
                },
                onChooseButtonClick = {
                    onChooseButtonClick.invoke(item)
                },
                onOfferEditButtonClick = {
                    onOfferEditButtonClick.invoke(item)
                }
            )
        }
    }
}

/*
 * Renders one selectable Compose card for a buy-offer payment rate. BuyOfferPaymentPlanCardView
 * reads the rate's payment type and picks which private blocks to stack. There is always a type
 * heading and the first payment. Installment types add a total and a link to all installments.
 * Subscriptions add the billing day and an optional edit link. All three callbacks get the same
 * rate back, so the caller decides what selecting or following a link does, while isActive only
 * changes the colors and border.
 */
package paymentplans

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.ui.card.AppCard
import link.LinkWithIcon
import payment.PaymentType
import paymenttype.isInstallment
import paymenttype.isSubscription
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.core.model.paywall.PaymentAmount
import price.priceText
import resources.R
import text.TextBlock
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens

/**
 * Span for the first payment amount: the base span style made bold, tinted with the icon color and
 * sized for amounts.
 */
private val accentTextStyle = AppTypography.baseSpanStyle.copy(
    color = AppColors.iconTintColor,
    fontSize = Dimens.amountFontSize,
    fontWeight = FontWeight.Bold,
)

/**
 * Span for the total amount: bold at the total size, keeping the base span style's color.
 */
private val bodyTextStyle = AppTypography.baseSpanStyle.copy(
    fontSize = Dimens.totalAmountFontSize,
    fontWeight = FontWeight.Bold,
)

@Composable
public fun BuyOfferPaymentPlanCardView(
    paymentRate: BuyOfferPaymentRate,
    billingDay: Int,
    isEditBillingDayButtonVisible: Boolean,
    isActive: Boolean,
    onPaymentRateSelect: (BuyOfferPaymentRate) -> Unit,
    onEditBillingDayClick: (BuyOfferPaymentRate) -> Unit,
    onSeeAllInstallmentsClick: (BuyOfferPaymentRate) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An inactive card passes null as its border color and has a white background, so only the
    // active card stands out.
    val cardBorder = if (isActive) AppColors.primaryColor else null
    val backgroundColor = if (isActive) AppColors.secondaryColor else AppColors.whiteColor
    AppCard(
        modifier = modifier,
        backgroundColor = backgroundColor,
        borderColor = cardBorder,
        cornerRadius = Dimens.cardCornerRadius,
    ) {
        // The click handler sits on the inner column rather than the card. The column repeats the
        // card's background so the clickable area shows the same color.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onPaymentRateSelect(paymentRate) }
                .background(color = backgroundColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            PaymentTypeText(paymentType = paymentRate.paymentType)
            Spacer(modifier = Modifier.height(Dimens.spacingLarge))
            FirstPaymentText(
                paymentType = paymentRate.paymentType,
                firstPaymentAmount = paymentRate.firstPaymentAmount,
            )
            // The total is shown only when isInstallment accepts the type. It comes before the
            // installments link below it.
            if (isInstallment(paymentRate.paymentType)) {
                TotalPaymentText(paymentRate.totalAmount)
            }
            // The bottom spacer is shown only when the last block does not end with a link button
            var executeSpacerItem = true
            // Trace of the flag. An installment type ends with the link and clears it. A
            // subscription with the edit button visible also clears it, while one with the button
            // hidden sets it back. Any other type leaves it true and gets the medium spacer.
            if (isInstallment(paymentRate.paymentType)) {
                SeeAllInstallmentsButton(onClick = { onSeeAllInstallmentsClick(paymentRate) })
                executeSpacerItem = false
            }
            if (isSubscription(paymentRate.paymentType)) {
                BillingDayText(billingDay = billingDay)
                if (isEditBillingDayButtonVisible) {
                    EditBillingDayButton(onClick = { onEditBillingDayClick(paymentRate) })
                    executeSpacerItem = false
                } else {
                    executeSpacerItem = true
                }
            }
            // Link rows carry their own small vertical padding, so the extra spacer is added only
            // when a text block would otherwise touch the card's bottom edge.
            if (executeSpacerItem) {
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            }
        }
    }
}

@Composable
private fun PaymentTypeText(paymentType: PaymentType?) {
    // A null or unmatched type yields an empty string. The Text is still laid out with its padding
    // and test tag.
    val text = when (paymentType) {
        PaymentType.ONE_TIME_PAYMENT -> stringResource(R.string.external_paymentRate_annual)
        PaymentType.QUARTERLY_PAYMENT -> stringResource(R.string.external_paymentRate_quarterly)
        PaymentType.HALF_YEAR_PAYMENT -> stringResource(R.string.external_paymentRate_biannual)
        PaymentType.SUBSCRIPTION -> stringResource(R.string.external_paymentRate_subscription)
        else -> ""
    }

    Text(
        text = text,
        style = AppTypography.headline5.copy(
            color = AppColors.headlineColor,
            fontWeight = FontWeight.Bold,
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .testTag("BuyOfferPaymentPlanCardView_PAYMENT_RATE_TYPE_TEXT"),
    )
}

@Composable
private fun FirstPaymentText(paymentType: PaymentType?, firstPaymentAmount: PaymentAmount?) {
    Text(
        text = buildAnnotatedString {
            // Styles are pushed without popping, so the amount style is layered over the label style
            if (isInstallment(paymentType)) {
                pushStyle(AppTypography.baseSpanStyle)
                append(stringResource(R.string.external_paymentRate_installments))
                append("  ")
            }
            // For types that isInstallment rejects, no label is appended, so the whole text is
            // just the amount in the accent style.
            pushStyle(accentTextStyle)
            append(priceText(amount = firstPaymentAmount))
        },
        style = AppTypography.headlineRegular,
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .testTag("BuyOfferPaymentPlanCardView_FIRST_PAYMENT_TEXT"),
    )
}

@Composable
private fun TotalPaymentText(totalAmount: PaymentAmount?) {
    Text(
        text = buildAnnotatedString {
            // The label keeps the base span style. The amount pushes bodyTextStyle on top, and
            // neither style is popped before the builder ends.
            pushStyle(AppTypography.baseSpanStyle)
            append(stringResource(R.string.buyOffer_totalPayment_original))
            append("  ")
            pushStyle(bodyTextStyle)
            append(priceText(amount = totalAmount))
        },
        style = AppTypography.headlineRegular,
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .testTag("BuyOfferPaymentPlanCardView_TOTAL_PAYMENT_TEXT"),
    )
}

@Composable
private fun BillingDayText(billingDay: Int) {
    // The billing day is passed as a format argument to the string resource, so where the number
    // appears is decided by the resource text.
    TextBlock(
        text = stringResource(R.string.external_paymentRate_dayOfPayment, billingDay),
        style = AppTypography.headlineRegular,
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .testTag("BuyOfferPaymentPlanCardView_SUBSCRIPTION_DAY_OF_PAYMENT_TEXT"),
    )
}

@Composable
private fun SeeAllInstallmentsButton(onClick: () -> Unit) {
    // Same link layout as the edit button below, differing only in icon, text, test tag and
    // callback.
    LinkWithIcon(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
            .testTag("BuyOfferPaymentPlanCardView_SEE_ALL_INSTALLMENTS_BUTTON"),
        icon = R.drawable.ic_see_all_installments,
        text = stringResource(R.string.allInstallments_description),
        onClick = onClick,
    )
}

@Composable
private fun EditBillingDayButton(onClick: () -> Unit) {
    LinkWithIcon(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
            .testTag("BuyOfferPaymentPlanCardView_EDIT_BILLING_DAY_BUTTON"),
        icon = R.drawable.ic_edit_billing_day,
        text = stringResource(R.string.editBillingDay_description),
        onClick = onClick,
    )
}

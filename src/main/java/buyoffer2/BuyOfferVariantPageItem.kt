/*
 * Holds one offer variant page, with its prices, selection and recommendation flags, coverages and
 * a mutable scroll position that can change after creation.
 */
package buyoffer2

import pl.jalralin.moje.core.model.paywall.PaymentAmount

data class BuyOfferVariantPageItem(
    val id: String,
    val name: String,
    val price: PaymentAmount?,
    val subscriptionMonthlyPrice: PaymentAmount?,
    val subscriptionFirstPaymentPrice: PaymentAmount?,
    val subscriptionTotalPrice: PaymentAmount?,
    val isSelected: Boolean,
    val isRecommended: Boolean,
    val coverages: List<BuyOfferVariantCoverage>,
    var scrollState: Int = 0
) {
    /**
     * An empty companion lets extension functions be declared on
     * BuyOfferVariantPageItem.Companion.
     */
    companion object
}

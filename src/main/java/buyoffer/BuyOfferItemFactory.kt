/*
 * Builds summary card data for a chosen offer variant by looking it up in the infobox section,
 * picking a payment scheme and formatting its total amount. Missing data along the lookup chain
 * yields a null variant name and proposal number rather than an exception.
 */
package buyoffer

import app.summary.SummaryCardViewData
import payment.PaymentType as SchemePaymentType
import formatting.PriceFormatter
import pl.jalralin.moje.network.model.buyoffer.infobox.BuyOfferInfoboxSection
import payment.PaymentType
import text.LocalizedText

class BuyOfferItemFactory {

    fun buildOfferItem(
        buyOfferInfoboxData: BuyOfferInfoboxSection?,
        variantId: String?,
        paymentType: PaymentType?,
        productNameTextResource: LocalizedText,
        iconRes: Int?,
        additionalInfo1: String?,
        additionalInfo2: String?,
    ): SummaryCardViewData {

        // The first variant whose variantId equals the given one is used; with no match, product
        // is null.
        val product = buyOfferInfoboxData?.variantData?.find { it.variantId == variantId }
        // Only SUBSCRIPTION selects the subscription scheme; any other type, null included,
        // selects the one-time payment scheme.
        val paymentScheme = when (paymentType) {
            PaymentType.SUBSCRIPTION ->
                product?.paymentSchemeData?.find {
                    it?.paymentType == SchemePaymentType.SUBSCRIPTION
                }

            else ->
                product?.paymentSchemeData?.find {
                    it?.paymentType == SchemePaymentType.ONE_TIME_PAYMENT
                }
        }
        val variantName = product?.packageName
        val price = PriceFormatter.format(paymentScheme?.totalAmount)
        val proposalNumber = buyOfferInfoboxData?.quotationAttributes?.offerNumber

        return SummaryCardViewData(
            productNameTextResource,
            variantName,
            price,
            iconRes,
            additionalInfo1,
            additionalInfo2,
            proposalNumber,
        )
    }
}

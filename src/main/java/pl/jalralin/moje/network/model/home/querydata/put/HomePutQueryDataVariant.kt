/*
 * Holds one variant entry for a home put request: a type, id, selection flag, optional buy-offer
 * variant updates and a payment type, the only field that cannot be null.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import payment.PaymentType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdate

@Keep
data class HomePutQueryDataVariant(
    val type: String?,
    val id: String?,
    val selected: Boolean?,
    val paymentType: PaymentType,
    val variantUpdates: List<BuyOfferPutQueryDataVariantUpdate>?
)

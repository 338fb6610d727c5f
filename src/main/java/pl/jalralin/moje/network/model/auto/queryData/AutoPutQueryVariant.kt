/*
 * Describes a variant choice with a type tag, id, selected flag and variant updates, all nullable.
 * paymentType is the only field that must always be supplied.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import payment.PaymentType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdate

@Keep
data class AutoPutQueryVariant(
    val type: String?,
    val id: String?,
    val selected: Boolean?,
    val paymentType: PaymentType,
    val variantUpdates: List<BuyOfferPutQueryDataVariantUpdate>?
)

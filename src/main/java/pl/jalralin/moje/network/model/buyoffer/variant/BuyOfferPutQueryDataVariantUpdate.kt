/*
 * Pairs a variant code with its selected options; both arguments are required.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import androidx.annotation.Keep

@Keep
data class BuyOfferPutQueryDataVariantUpdate(
    val code: String?,
    val selectedOptions: List<BuyOfferPutQueryDataVariantUpdateSelectedOption>
)

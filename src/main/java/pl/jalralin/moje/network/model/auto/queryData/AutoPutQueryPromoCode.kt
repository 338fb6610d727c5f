/*
 * Pairs a type tag with a promo code, and either may be null.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryPromoCode(
    val type: String?,
    val promoCode: String?
)

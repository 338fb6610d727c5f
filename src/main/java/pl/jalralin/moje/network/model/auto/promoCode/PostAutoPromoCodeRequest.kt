/*
 * Request body carrying a single required, non-null promo code string.
 */
package pl.jalralin.moje.network.model.auto.promoCode

import androidx.annotation.Keep

@Keep
data class PostAutoPromoCodeRequest(
    val promoCode: String
)

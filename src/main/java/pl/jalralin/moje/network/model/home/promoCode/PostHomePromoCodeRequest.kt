/*
 * Request model holding a single non-null promo code string, kept by @Keep.
 */
package pl.jalralin.moje.network.model.home.promoCode

import androidx.annotation.Keep

@Keep
data class PostHomePromoCodeRequest(
    val promoCode: String
)

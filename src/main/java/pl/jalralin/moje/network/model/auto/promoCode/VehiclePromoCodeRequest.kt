/*
 * Holds a single promo code string, the only field of this request model.
 */
package pl.jalralin.moje.network.model.auto.promoCode

import androidx.annotation.Keep

@Keep
data class VehiclePromoCodeRequest(
    val promoCode: String
)

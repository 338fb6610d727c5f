/*
 * Holds a nullable validity flag for a promo code, parcelable between Android components.
 */
package pl.jalralin.moje.network.model.auto.promoCode

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PostAutoPromoCodeResponse(
    val valid: Boolean?
) : Parcelable

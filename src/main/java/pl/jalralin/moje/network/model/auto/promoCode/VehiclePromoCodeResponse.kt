/*
 * Wraps one nullable Boolean, so a null validity is kept apart from true and false.
 */
package pl.jalralin.moje.network.model.auto.promoCode

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VehiclePromoCodeResponse(
    val valid: Boolean?
) : Parcelable

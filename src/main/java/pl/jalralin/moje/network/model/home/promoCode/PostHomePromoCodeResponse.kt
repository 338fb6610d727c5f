/*
 * Parcelable response with one nullable validity flag, which readers must null-check before use.
 */
package pl.jalralin.moje.network.model.home.promoCode

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PostHomePromoCodeResponse(
    val valid: Boolean?
): Parcelable

/*
 * Carries process settings as three Boolean flags and four Strings, all nullable and defaulting to
 * null.
 */
package pl.jalralin.moje.network.model.home.configuration

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HomeProcessConfigurationResponse(
    val saveOfferButtonEnabled: Boolean? = null,
    val discountCardEnabled: Boolean? = null,
    val discountCardListEnabled: Boolean? = null,
    val owuUrl: String? = null,
    val productInfoUrl: String? = null,
    val actUrl: String? = null,
    val email: String? = null
) : Parcelable

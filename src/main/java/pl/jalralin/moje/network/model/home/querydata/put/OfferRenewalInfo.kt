/*
 * Both fields default to null, so either may be left out when constructing.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class OfferRenewalInfo(
    val callbackToShow: Boolean? = null,
    val redirectUrl: String? = null
)

/*
 * Response to the home query update, with offer renewal info that may be absent.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQueryDataResponse(
    val offerRenewalInfo: OfferRenewalInfo? = null
)

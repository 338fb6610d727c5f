/*
 * Pairs an offer's details with its process data, and either may be null.
 */
package pl.jalralin.moje.network.model.loadoffer

import androidx.annotation.Keep

@Keep
data class OfferDetailsResponse(
    val offerDetails: OfferDetails? = null,
    val process: OfferProcess? = null
)

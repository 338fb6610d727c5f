/*
 * Holds an offer's numbers, variants, product line, dates, party, token and casco flag, and every
 * field may be null.
 */
package pl.jalralin.moje.network.model.loadoffer

import androidx.annotation.Keep
import app.offer.ProductLine

@Keep
data class OfferDetails(
    val number: String? = null,
    val policyNumber: String? = null,
    val variants: List<String>? = null,
    val type: ProductLine? = null,
    val effectiveDate: String? = null,
    val expirationDate: String? = null,
    val party: OfferParty? = null,
    val token: String? = null,
    val hasCasco: Boolean? = null
)

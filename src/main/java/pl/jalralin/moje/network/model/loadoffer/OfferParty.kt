/*
 * Identifies the offer's party by id, two identifier numbers and name, all optional.
 */
package pl.jalralin.moje.network.model.loadoffer

import androidx.annotation.Keep

@Keep
data class OfferParty(
    val partyId: String? = null,
    val pesel: String? = null,
    val regon: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)

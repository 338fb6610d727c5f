/*
 * Groups a nullable type, email address and document save-offer type into one value.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQuerySaveOffer(
    val type: String?,
    val emailAddress: String?,
    val documentSaveOfferType: String?
)

/*
 * Groups offers under a section name, and the offer list itself may be null.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class SportOffers(
        val sectionName: String,
        val offers: List<SportOfferForYou>?
)

/*
 * Groups offers under a section name, and the offers list itself may be null.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
data class SportOffers(
    val sectionName: String,
    val offers: List<SportOfferForYou>?
)

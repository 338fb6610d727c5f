/*
 * Holds a facility price's value, currency, type and uid, each optional.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

@Keep
data class FacilityPriceForPostVisit(
    val value: String? = null,
    val currency: String? = null,
    val type: String? = null,
    val uid: String? = null
)

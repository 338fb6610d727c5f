/*
 * Price fields with the value kept as a string; this type is not Parcelable.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class FacilityPriceForPostVisit(
    val value: String? = null,
    val currency: String? = null,
    val type: String? = null,
    val uid: String? = null
)

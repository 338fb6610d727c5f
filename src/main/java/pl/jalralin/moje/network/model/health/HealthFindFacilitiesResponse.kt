/*
 * Facility search result; fields default to false and empty, yet stay nullable.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthFindFacilitiesResponse(
    val warning: Boolean? = false,
    val facilities: List<HealthFacility>? = emptyList()
)

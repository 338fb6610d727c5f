package pl.jalralin.moje.health.models

import androidx.annotation.Keep

/**
 * Both fields may be absent or null, and list entries themselves may be null.
 */
@Keep
data class HealthFindFacilitiesResponse(val warning: Boolean? = false, val facilities: List<HealthFacility?>? = emptyList())

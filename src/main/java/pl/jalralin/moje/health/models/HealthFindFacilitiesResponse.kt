/*
 * Reply from a facility search: a nullable warning flag and a list whose entries may themselves be
 * null.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.HealthFacility

@Keep
data class HealthFindFacilitiesResponse(val warning: Boolean? = false, val facilities: List<HealthFacility?>? = emptyList())

/*
 * Wraps the nullable list of per-module availability entries in a system status response.
 */
package pl.jalralin.moje.network.model.settings.systemstatus

import androidx.annotation.Keep

@Keep
data class SystemStatusResponse(
    val systemModuleStatuses: List<AvailabilityStatusDetails>? = null
)

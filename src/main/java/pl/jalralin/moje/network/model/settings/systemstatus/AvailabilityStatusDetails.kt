/*
 * Holds one module's availability status from a response; every field is nullable and defaults to
 * null when the value is absent.
 */
package pl.jalralin.moje.network.model.settings.systemstatus

import androidx.annotation.Keep
import app.module.ModuleType

@Keep
data class AvailabilityStatusDetails(
        val type: ModuleType? = null,
        val isAvailable: Boolean? = null,
        val unavailabilityEndDate: String? = null,
        val possibleIssuesMessage: String? = null
)

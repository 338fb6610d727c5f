/*
 * Response wrapper holding visit details, which are null unless given.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthVisitResponse(
    val visitDetails: VisitDetails? = null
)

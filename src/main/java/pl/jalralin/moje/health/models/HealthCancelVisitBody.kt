/*
 * Body for cancelling a visit: optional cancel id plus a laboratory flag.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

@Keep
data class HealthCancelVisitBody(
    val cancelId: String?,
    val isLaboratory: Boolean
)

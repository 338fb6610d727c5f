/*
 * Holds a visit list, empty by default, plus optional start and end date strings.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthVisitsResponse(
    val visits: List<HealthVisit> = emptyList(),
    val startDate: String? = null,
    val endDate: String? = null
)

/*
 * Carries a timeslot lookup result: a guarantee flag and visit days, both nullable.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.VisitDay

@Keep
data class HealthTimeslotResponse(
    val guaranteedVisits: Boolean?,
    val visitDayDTOList: List<VisitDay>?,
)

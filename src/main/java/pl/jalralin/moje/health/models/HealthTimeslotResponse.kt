package pl.jalralin.moje.health.models

import androidx.annotation.Keep

/**
 * Both fields are nullable, so a response may omit either one.
 */
@Keep
data class HealthTimeslotResponse(
    val guaranteedVisits: Boolean?,
    val visitDayDTOList: List<VisitDay>?,
)

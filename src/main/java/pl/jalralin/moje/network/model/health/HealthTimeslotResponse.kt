/*
 * Pairs an optional guaranteed-visits flag with a nullable list of visit days.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthTimeslotResponse(
        val guaranteedVisits: Boolean?,
        val visitDayDTOList: List<VisitDay>?)

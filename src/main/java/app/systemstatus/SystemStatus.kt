/*
 * Holds a module's availability, the end of its unavailability and an issues message. The
 * secondary constructor maps optional API details and treats missing details as available.
 */
package app.systemstatus

import java.time.LocalDateTime
import util.date.DateUtils
import pl.jalralin.moje.network.model.settings.systemstatus.AvailabilityStatusDetails

data class SystemStatus(
    val isAvailable: Boolean,
    val unavailabilityEndDate: LocalDateTime?,
    val possibleIssuesMessage: String?
) {

    constructor(details: AvailabilityStatusDetails?): this(
        isAvailable = details?.isAvailable ?: true,
        unavailabilityEndDate = details?.unavailabilityEndDate?.let {
            // An end date that cannot be parsed becomes null rather than an error.
            DateUtils.parseAnyDate(it)?.let { date -> DateUtils.toLocalDateTime(date) }
        },
        possibleIssuesMessage = details?.possibleIssuesMessage
    )
}

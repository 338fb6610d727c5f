/*
 * Packs an event type, a process code and optional error details into a ReportEventRequest and
 * sends it through the authenticated API. errorDetails goes in as associatedIdentifier, and the
 * API call's result is returned as is.
 */
package calendar2

import app.api.MainApi
import pl.jalralin.moje.network.model.common.ReportEventRequest
import events.ProcessCode
import pl.jalralin.moje.models.ReportEventType

class EventReporter(private val authenticatedApiRepository: MainApi) {
    fun reportEvent(type: ReportEventType, processCode: ProcessCode, errorDetails: String? = null) =
        authenticatedApiRepository.reportEvent(
            ReportEventRequest(
                type = type,
                processCode = processCode,
                associatedIdentifier = errorDetails,
            ),
        )
}

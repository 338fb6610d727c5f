/*
 * Pairs a report event type with a process code; the associated identifier defaults to null when
 * not given.
 */
package pl.jalralin.moje.network.model.common

import events.ProcessCode
import pl.jalralin.moje.models.ReportEventType

import androidx.annotation.Keep

@Keep
data class ReportEventRequest(
    val type: ReportEventType,
    val processCode: ProcessCode,
    val associatedIdentifier: String? = null,
)

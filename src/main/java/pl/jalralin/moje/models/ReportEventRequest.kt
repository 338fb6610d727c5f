/*
 * Carries one event's type, process code and optional related identifier.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class ReportEventRequest(
    val type: ReportEventType,
    val processCode: ReportEventProcessCode,
    val associatedIdentifier: String? = null
)

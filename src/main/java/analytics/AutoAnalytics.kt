package analytics

import app.analytics2.EventLogger
import app.auto.owners.AutoSavedState

/** The motor flow's events, each with the process it belongs to, sent to Firebase Analytics. */
class AutoAnalytics(private val eventLogger: EventLogger) {

    enum class Event(val eventName: String) {
        AUTO_EXIT("auto_process_exit"),
        AUTO_WELCOME_3_CHARACTERS("auto_welcome_3_characters"),
        AUTO_WELCOME_CONSENT("auto_welcome_consent"),
        AUTO_CALCULATION_VIN("auto_calculation_vin")
    }

    fun track(event: Event, state: AutoSavedState?) = eventLogger.logAppEvent(event.eventName) {
        state?.processId?.takeIf { it.isNotBlank() }?.let { param("process_id", it) }
    }
}

package analytics

import app.auto.owners.AutoSavedState
import sas.tracking.SasEventTracker

/** The motor flow's events, each with the process it belongs to, sent to SAS (the flow's Koin module, mirito, provides it as its SasEventsHelper). */
class AutoAnalytics(private val sasAnalytics: SasEventTracker) {

    enum class Event(val eventName: String) {
        AUTO_EXIT("auto_process_exit"),
        AUTO_WELCOME_3_CHARACTERS("auto_welcome_3_characters"),
        AUTO_WELCOME_CONSENT("auto_welcome_consent"),
        AUTO_CALCULATION_VIN("auto_calculation_vin")
    }

    fun track(event: Event, state: AutoSavedState?) =
        sasAnalytics.postEvent(event.eventName, state?.processId?.takeIf { it.isNotBlank() }?.let { mapOf("process_id" to it) }.orEmpty())
}

package analytics

import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import logging.AppLogger

/** The payment screens' events, given as labels: each one goes to Firebase Analytics as a user action. */
class Analytics(private val eventLogger: EventLogger) {

    fun logEvent(event: String) = eventLogger.setEventSink(DashboardAction.ActionType(event))

    fun sendEvent(event: String) = logEvent(event)

    fun trackEvent(event: String) = logEvent(event)

    /** A step worth keeping in the log (and Crashlytics' breadcrumbs), not an analytics event. */
    fun logMessage(message: String) = AppLogger.logInfo(message)
}

/*
 * Logging contract: events get parameters from a ParametersBuilder lambda; app events default to
 * none.
 */
package app.analytics2

import com.google.firebase.analytics.ParametersBuilder

interface EventLogger {

    fun logTrackedEvent(eventName: String, callback: ParametersBuilder.() -> Unit)

    fun logAppEvent(eventName: String, callback: ParametersBuilder.() -> Unit = {})

    fun setEventSink(sink: DashboardAction)
}

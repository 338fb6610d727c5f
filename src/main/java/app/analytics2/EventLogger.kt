package app.analytics2

import app.analytics.BusinessEventBuilder

interface EventLogger {

    fun logTrackedEvent(eventName: String, callback: BusinessEventBuilder.() -> Unit)

    /**
     * The default callback adds nothing, so events may be logged bare.
     */
    fun logAppEvent(eventName: String, callback: BusinessEventBuilder.() -> Unit = {})

    fun setEventSink(sink: DashboardAction)
}

/*
 * Posts analytics events through SasEventTracker. The event name is the enum constant's name, and
 * each event type builds its own parameter map.
 */
package app.analytics

import sas.tracking.SasEventTracker

class AnalyticsTracker(
    private val sasAnalytics: SasEventTracker,
) {
    enum class EventType {
        CALLBACK_SUCCESS,
    }

    fun trackEvent(
        event: EventType,
        module: String?,
    ) {
        val params: Map<String, String> =
            when (event) {
                EventType.CALLBACK_SUCCESS ->
                    buildMap {
                        // Maps the module code to a parameter value: "MOTO" gives "AUTO". Null or
                        // any other code gives an empty string, so CALLBACK_SUCCESS always carries
                        // the "module" key.
                        put("module", when (module) {
                            "DOM" -> "HOME"
                            "MOTO" -> "AUTO"
                            "PODROZ" -> "VOYAGER"
                            else -> ""
                        })
                    }
                else -> emptyMap()
            }

        sasAnalytics.postEvent(
            eventName = event.name,
            eventParams = params,
        )
    }

    companion object
}

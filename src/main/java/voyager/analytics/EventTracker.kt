/*
 * Posts a Voyager event name with a string attribute map to the SAS tracker; only the
 * travel-direction event adds an attribute, and every other event sends an empty map.
 */
package voyager.analytics

import feature.voyager.state.VoyagerSavedState
import sas.tracking.SasEventTracker

class EventTracker(private val sasAnalytics: SasEventTracker) {

    fun trackEvent(event: VoyagerEvent, savedState: VoyagerSavedState?) {

        val attributes: Map<String, String> = when (event) {
            VoyagerEvent.VOYAGER_TRAVEL_DIRECTION -> buildMap {
                // A null saved state or direction still sends the key, with an empty string.
                put("direction", savedState?.direction2?.toString() ?: "")
            }

            else -> emptyMap()
        }

        sasAnalytics.postEvent(event.name, attributes)
    }

    enum class VoyagerEvent {
        VOYAGER_TRAVEL_DIRECTION,
        VOYAGER_DISPLAY_VARIANTS,
        VOYAGER_EXIT,
        VOYAGER_SUCCESS_PAGE,
    }

    companion object
}

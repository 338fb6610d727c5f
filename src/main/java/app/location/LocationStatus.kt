package app.location

import android.location.Location

/** How a location request ended. */
enum class LocationStatus { SUCCESS, ERROR_PERMISSION, LOCATION_DISABLED, ERROR_FETCH_LOCATION }

/** One location update from the providers. */
class LocationFix(val location: Location)

/** Receives the updates that startLocationUpdates asked for. */
interface LocationUpdateListener {
    fun onLocation(locationFix: LocationFix)
}

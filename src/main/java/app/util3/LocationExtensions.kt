/*
 * Adapts Android Location: an accuracy threshold check and null-tolerant conversion to LatLng2.
 */
package app.util3

import android.location.Location
import geo.LatLng2

fun Location.isAccurate(): Boolean {
    return accuracy <= 75
}

fun Location?.toLatLng(): LatLng2? {
    if (this == null) return null

    return LatLng2(
        latitude = latitude,
        longitude = longitude
    )
}

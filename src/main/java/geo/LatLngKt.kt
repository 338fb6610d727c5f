/*
 * Converts a LatLng2 into an Android Location carrying only its coordinates.
 */
package geo

import android.location.Location

fun LatLng2.toLocation() = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}

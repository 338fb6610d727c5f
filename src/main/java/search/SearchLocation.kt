/*
 * Holds a search place name and optional coordinates; the radius of 25000 is reported only when
 * coordinates are set, so a name-only search has none.
 */
package search

import android.content.Context
import geo.LatLng2

class SearchLocation(
    private var location: String = "",
    private var point: LatLng2? = null) {
    private val radius = 25000

    fun getPoint() = point

    // The current-position label is not used as a location name
    fun getLocationName(context: Context) = if (location == context.getString(R.string.map_my_location)) "" else location

    fun getRadius() = if (point == null) null else radius

    fun setPoint(point: LatLng2?) {
        this.point = point
    }

    fun setLocation(location: String) {
        this.location = location
    }
}

package util

import android.location.Location
import geo.LatLng2
import java.util.Locale

/** Distance from [from] to [to] in kilometres with one decimal ("2,4 km"); null without [to]. */
fun formatDistanceKm(from: Location, to: LatLng2?): String? {
    to ?: return null
    val meters = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters)
    return String.format(Locale.forLanguageTag("pl"), "%.1f km", meters[0] / 1000)
}

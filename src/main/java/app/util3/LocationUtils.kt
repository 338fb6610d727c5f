/*
 * Formats distance to a LatLng2 in kilometres with one decimal, or null without a target; 1234 m
 * gives 1.2 km.
 */
package app.util3

import android.location.Location
import app.util5.LocaleSettings
import geo.LatLng2
import geo.toLocation

fun Location.distanceToKm(latLng: LatLng2?): String? {
    if (latLng == null) return null

    val distance = distanceTo(latLng.toLocation()) / 1000

    return String.format(LocaleSettings.polishLocale, "%.1f", distance) + " km"
}

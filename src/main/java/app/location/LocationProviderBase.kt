/*
 * Holds the checks shared by the location providers: the required permissions, whether GPS or
 * network location is on, and the fallback location handed out when no fix can be given.
 * Subclasses implement the one-shot request and the update stream on top of these.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import geo.LatLng2
import geo.toLocation
import permission.PermissionChecker

abstract class LocationProviderBase(
    private val locationManager: LocationManager,
    private val permissionsUtils: PermissionChecker,
) {

    companion object

    /**
     * Fallback coordinates returned with every non-SUCCESS outcome; built once per provider
     * instance.
     */
    val defaultLocation: Location = LatLng2(
        latitude = 52.237049,
        longitude = 21.017532
    ).toLocation()

    val requiredPermissions: Array<String> = arrayOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION
    )

    fun hasPermissions(): Boolean {
        return permissionsUtils.areGranted(*requiredPermissions)
    }

    /**
     * True when either the GPS or the network provider is on; other providers are not considered.
     */
    fun isLocationEnabled(): Boolean = locationManager.isProviderEnabled(GPS_PROVIDER)
            || locationManager.isProviderEnabled(NETWORK_PROVIDER)

    /**
     * Both subclasses check this before registering for updates.
     */
    fun isReadyForUpdates(): Boolean {
        return hasPermissions() && isLocationEnabled()
    }

    abstract suspend fun requestLocation(): LocationOutcome

    abstract fun startLocationUpdates(listener: LocationUpdateListener)

    abstract fun stopLocationUpdates()
}

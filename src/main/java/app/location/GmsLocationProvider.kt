/*
 * Supplies device location through the Google Play services fused location client, on top of the
 * permission and provider checks inherited from LocationProviderBase. requestLocation turns the
 * client's asynchronous last-known-location task into one suspending call that returns a
 * LocationOutcome, using defaultLocation and an error status when no usable fix is available.
 * startLocationUpdates and stopLocationUpdates share the single stored callback, so a new start
 * first unregisters the previous one.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.AppLogger
import permission.PermissionChecker

/**
 * Lint's missing-permission check is silenced for the whole class; permissions are instead checked
 * at runtime, through areGranted and isReadyForUpdates, before the client is used.
 */
@SuppressLint("MissingPermission")
internal class GmsLocationProvider(
    private val context: Context,
    private val permissionsUtils: PermissionChecker,
    locationManager: LocationManager,
) : LocationProviderBase(locationManager, permissionsUtils) {

    /**
     * The callback currently registered for updates, or null before the first start; restart and
     * stop unregister this exact object.
     */
    private var locationCallback: LocationCallback? = null

    /**
     * The client is looked up on every call instead of being kept in a field.
     */
    private fun getClient(): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private fun createCallback(listener: LocationUpdateListener): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the newest fix in a result batch reaches the listener; a result without one
                // forwards nothing.
                locationResult.lastLocation?.let { location ->
                    listener.onLocation(LocationFix(location))
                }
            }
        }
    }

    /**
     * High-accuracy updates with a 1000 ms interval, i.e. about one fix per second.
     */
    private fun createRequest(): LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 1000
    }

    /**
     * The coroutine stays suspended until a listener below calls resume; a permission denial
     * resumes at once without touching the client.
     */
    override suspend fun requestLocation(): LocationOutcome = suspendCoroutine { continuation ->
        if (!permissionsUtils.areGranted(*requiredPermissions)) {
            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_PERMISSION))
        } else {
            getClient()
                .lastLocation
                .addOnCompleteListener(object : OnCompleteListener<Location> {
                    override fun onComplete(task: Task<Location>) {
                        // Disabled location services take precedence over any returned fix, so
                        // even a cached location is reported as LOCATION_DISABLED with the default
                        // location.
                        if (!isLocationEnabled()) {
                            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.LOCATION_DISABLED))
                        } else if (task.result == null) {
                            // The last known location can be null when no fix has been recorded
                            // yet; that case becomes a fetch error.
                            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_FETCH_LOCATION))
                        } else {
                            val location = task.result
                            continuation.resume(LocationOutcome(location, LocationStatus.SUCCESS))
                        }
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        AppLogger.logException(e, true)
                        continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_FETCH_LOCATION))
                    }
                })
        }
    }

    override fun startLocationUpdates(listener: LocationUpdateListener) {
        // Without permissions or an enabled provider this is a silent no-op, and any existing
        // registration is left as it is.
        if (!isReadyForUpdates()) {
            return
        }
        AppLogger.logInfo("Location | start location updates")
        // Unregistering the old callback first makes a second start replace the listener rather
        // than add a parallel update stream.
        locationCallback?.let { getClient().removeLocationUpdates(it) }
        locationCallback = createCallback(listener)
        // Updates are delivered on the main looper, so listener.onLocation runs on the UI thread.
        getClient().requestLocationUpdates(createRequest(), locationCallback!!, Looper.getMainLooper())
    }

    override fun stopLocationUpdates() {
        AppLogger.logInfo("Location | stop location updates")
        // Unregisters the stored callback; the field still keeps its reference afterwards.
        locationCallback?.let { getClient().removeLocationUpdates(it) }
    }
}

/*
 * Provides device location through the HMS fused location client, with the same flow as the Play
 * services provider and the checks shared in LocationProviderBase. requestLocation suspends on the
 * client's last-known-location task and returns a LocationOutcome with the real fix on success, or
 * defaultLocation with a status telling why. The update methods keep one callback in a field, so
 * starting again removes the earlier registration before adding the new one.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.AppLogger
import permission.PermissionChecker

/**
 * Missing-permission lint is suppressed class-wide; the runtime checks through areGranted and
 * isReadyForUpdates guard the client calls.
 */
@SuppressLint("MissingPermission")
internal class HuaweiLocationProvider(
    private val context: Context,
    private val permissionsUtils: PermissionChecker,
    locationManager: LocationManager,
) : LocationProviderBase(locationManager, permissionsUtils) {

    /**
     * Callback registered with the client for continuous updates; null until startLocationUpdates
     * succeeds its readiness check.
     */
    private var locationCallback: LocationCallback? = null

    /**
     * Fetched fresh on each use rather than stored.
     */
    private fun getClient(): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private fun createCallback(listener: LocationUpdateListener): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Each delivered batch forwards its lastLocation to the listener, wrapped in a
                // LocationFix.
                locationResult.lastLocation.let { location ->
                    listener.onLocation(LocationFix(location))
                }
            }
        }
    }

    /**
     * Requests high-accuracy fixes every 1000 ms.
     */
    private fun createRequest(): LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 1000
    }

    /**
     * Suspends until the permission check or one of the task listeners resumes; lack of permission
     * answers immediately with ERROR_PERMISSION.
     */
    override suspend fun requestLocation(): LocationOutcome = suspendCoroutine { continuation ->
        if (!permissionsUtils.areGranted(*requiredPermissions)) {
            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_PERMISSION))
        } else {
            getClient()
                .lastLocation
                .addOnCompleteListener(object : OnCompleteListener<Location> {
                    override fun onComplete(task: Task<Location>) {
                        // A failed task resumes in onFailure below.
                        if (!task.isSuccessful) return
                        // A successful task is still reported as LOCATION_DISABLED when neither
                        // GPS nor network location is on.
                        if (!isLocationEnabled()) {
                            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.LOCATION_DISABLED))
                        } else if (task.result == null) {
                            // A successful task can carry a null location, which is reported as
                            // ERROR_FETCH_LOCATION with the default location.
                            continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_FETCH_LOCATION))
                        } else {
                            val location = task.result
                            continuation.resume(LocationOutcome(location, LocationStatus.SUCCESS))
                        }
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        // The exception is logged before the fallback outcome is returned.
                        AppLogger.logException(e, true)
                        continuation.resume(LocationOutcome(defaultLocation, LocationStatus.ERROR_FETCH_LOCATION))
                    }
                })
        }
    }

    override fun startLocationUpdates(listener: LocationUpdateListener) {
        // Nothing is registered, and nothing is logged, when permissions or location services are
        // missing.
        if (!isReadyForUpdates()) {
            return
        }
        AppLogger.logInfo("Location | start location updates")
        // Removing the prior callback keeps at most one registration alive when start is called
        // repeatedly.
        locationCallback?.let { getClient().removeLocationUpdates(it) }
        locationCallback = createCallback(listener)
        // Delivery on the main looper means listener code runs on the UI thread.
        getClient().requestLocationUpdates(createRequest(), locationCallback!!, Looper.getMainLooper())
    }

    override fun stopLocationUpdates() {
        AppLogger.logInfo("Location | stop location updates")
        // Stops updates for the stored callback, if any; the reference itself is not cleared.
        locationCallback?.let { getClient().removeLocationUpdates(it) }
    }
}

// Stand-in for HMS Core's location API (com.huawei.hms.location, which no registry serves): the
// members the app calls. HMS Core is not installed here: the last location fails and no update is
// ever delivered.
package com.huawei.hms.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException

class LocationRequest private constructor() {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 0

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}

class LocationResult(val lastLocation: Location)

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

class FusedLocationProviderClient internal constructor() {

    val lastLocation: Task<Location>
        get() = Task.failed(ApiException(ApiException.NOT_INSTALLED))

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> =
        Task.failed(ApiException(ApiException.NOT_INSTALLED))

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> = Task.failed(ApiException(ApiException.NOT_INSTALLED))
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationProviderClient()
}

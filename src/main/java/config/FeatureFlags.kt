package config

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Which platform services the device has: Google Play services, or Huawei's (HMS Core) on a
 * device without them. The app then takes push, location, maps and SMS retrieval from the one
 * it has.
 */
class FeatureFlags(private val context: Context) {

    fun isPlayServicesEnabled(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun isAvailable(): Boolean = isPlayServicesEnabled()

    /** Google Pay needs Google Play services. */
    fun isGooglePayEnabled(): Boolean = isPlayServicesEnabled()

    fun isHmsAvailable(): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** HMS is used only where Google Play services are missing. */
    fun isHmsEnabled(): Boolean = !isPlayServicesEnabled() && isHmsAvailable()

    private companion object {
        const val HMS_CORE_PACKAGE = "com.huawei.hwid"
    }
}

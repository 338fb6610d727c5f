/*
 * Reports whether the active network is connected. The no-argument form first fetches a Context
 * from Koin's global container.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.context.GlobalContext

/** Whether the device has a connected network. */
object NetworkChecker {
    fun isOnline(): Boolean = isOnline(GlobalContext.get().get<Context>())

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        // A missing ConnectivityManager or no active network gives false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

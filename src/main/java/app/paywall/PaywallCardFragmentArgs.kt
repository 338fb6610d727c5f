/*
 * Rebuilds the paywall card screen's navigation arguments from a Bundle, requiring an Int stored
 * under "gateway_id".
 */
package app.paywall

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaywallCardFragmentArgs(
    val gatewayId: Int,
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallCardFragmentArgs {
            bundle.classLoader = PaywallCardFragmentArgs::class.java.classLoader
            // Checking the key first makes a missing argument fail fast instead of getInt quietly
            // returning 0.
            return if (bundle.containsKey("gateway_id")) {
                val gatewayId: Int = bundle.getInt("gateway_id")
                PaywallCardFragmentArgs(gatewayId)
            } else {
                throw IllegalArgumentException("Required argument \"gateway_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

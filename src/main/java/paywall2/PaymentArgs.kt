package paywall2

import android.os.Bundle
import androidx.navigation.NavArgs

/** The payment page's address that the paywall's web view step is opened with (key "url"). */
data class PaymentArgs(
    val url: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentArgs {
            bundle.classLoader = PaymentArgs::class.java.classLoader
            return PaymentArgs(
                bundle.getString("url") ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            )
        }
    }
}

/*
 * Navigation arguments for the PIN confirmation step, holding one required pin_code string read
 * from a Bundle.
 */
package pin

import androidx.navigation.NavArgs
import android.os.Bundle

data class PinConfirmationFragmentArgs(val pinCode: String) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle) = PinConfirmationFragmentArgs(
            bundle.also { it.classLoader = PinConfirmationFragmentArgs::class.java.classLoader }.run {
                when {
                    // Both a missing key and a key mapped to null throw IllegalArgumentException,
                    // since there is no default.
                    containsKey("pin_code") -> getString("pin_code") ?: throw IllegalArgumentException("Argument \"pin_code\" is marked as non-null but was passed a null value.")
                    else -> throw IllegalArgumentException("Required argument \"pin_code\" is missing and does not have an android:defaultValue")
                }
            }
        )
    }
}

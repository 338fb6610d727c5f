/*
 * Navigation arguments for the PIN-set step, with an optional pin_match_error flag read from a
 * Bundle.
 */
package pin

import androidx.navigation.NavArgs
import android.os.Bundle

data class PinSetFragmentArgs(val pinMatchError: Boolean) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PinSetFragmentArgs {
            val _pinMatchError: Boolean
            bundle.also { it.classLoader = PinSetFragmentArgs::class.java.classLoader }.run {
                // An absent key yields false rather than throwing.
                _pinMatchError = if (containsKey("pin_match_error")) getBoolean("pin_match_error") else false
            }
            return PinSetFragmentArgs(_pinMatchError)
        }
    }
}

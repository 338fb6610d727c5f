/*
 * Builds the navigation action from the SMS code screen to the PIN set screen, carrying the pin
 * match error flag (false unless given) as a Bundle boolean.
 */
package pl.jalralin.moje.feature.login.pair.sms

import androidx.navigation.NavDirections
import android.os.Bundle
import app.resources.attrs.PinLoginViewIds

abstract class SmsCodeFragmentDirections private constructor() {
    companion object DirectionsCompanion {

        /**
         * @param pinMatchError error boolean
         * @return NavDirections
         */
        fun actionToPinSet(pinMatchError: Boolean = false): NavDirections =
            ActionSmsCodeFragmentToPinSetFragment(pinMatchError)
    }

    private data class ActionSmsCodeFragmentToPinSetFragment(val pinMatchError: Boolean) : NavDirections {
        override val actionId: Int = PinLoginViewIds.actionToPinSet

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so callers never share or
                // mutate one instance.
                val result = Bundle()
                result.putBoolean("pin_match_error", this.pinMatchError)
                return result
            }
    }
}

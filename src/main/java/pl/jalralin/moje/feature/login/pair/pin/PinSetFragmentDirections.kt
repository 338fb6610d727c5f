/*
 * Builds the single navigation request from pin creation to pin confirmation, carrying the entered
 * pin as a string argument; callers use toPinConfirmation and get NavDirections whose action id
 * and bundle the navigation controller reads.
 */
package pl.jalralin.moje.feature.login.pair.pin

import androidx.navigation.NavDirections
import android.os.Bundle
import app.resources.attrs.PinLoginViewIds

abstract class PinSetFragmentDirections private constructor() {
  private class ActionPinSetFragmentToPinConfirmationFragment(
    private val pinCode: String
  ) : NavDirections {
    override val actionId: Int = PinLoginViewIds.actionToPinConfirmation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The pin is stored under the key pin_code; equality and hashing below depend only on that
        // string.
        result.putString("pin_code", this.pinCode)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class.java != javaClass) return false

      other as ActionPinSetFragmentToPinConfirmationFragment

      if (this.pinCode != other.pinCode) return false

      return true
    }

    override fun hashCode(): Int = pinCode.hashCode()

    override fun toString(): String =
        "ActionPinSetFragmentToPinConfirmationFragment(pinCode=$pinCode)"
  }

  companion object {
    fun toPinConfirmation(pinCode: String): NavDirections =
        ActionPinSetFragmentToPinConfirmationFragment(pinCode)
  }
}

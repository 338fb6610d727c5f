/*
 * Builds the navigation requests that leave the pin confirmation screen: one to the
 * congratulations destination carrying a LoginNavigation and an optional CookiesLoginData, and one
 * back to pin creation carrying a mismatch flag. Callers only see the two companion factories,
 * which return NavDirections whose action id and argument bundle the navigation controller reads,
 * while the concrete classes stay private. Equality, hashing and toString are all based on the
 * carried argument values.
 */
package pl.jalralin.moje.feature.login.pair.pin

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.resources.attrs.PinLoginViewIds
import java.io.Serializable
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.navigator.arguments.CookiesLoginData

/**
 * The private constructor and abstract modifier make this a holder for the factories only, so it
 * cannot be instantiated.
 */
abstract class PinConfirmationFragmentDirections private constructor() {
  private class ActionPinConfirmationFragmentToCongratulationsFragment(
    private val loginNavigation: LoginNavigation,
    private val cookiesLoginData: CookiesLoginData?
  ) : NavDirections {
    override val actionId: Int = PinLoginViewIds.actionToCongratulations

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on every read of arguments and tries Parcelable first, so a type
        // implementing both interfaces is stored as Parcelable; enums take the Serializable branch
        // because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(LoginNavigation::class.java)) {
          result.putParcelable("login_navigation", this.loginNavigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginNavigation::class.java)) {
          result.putSerializable("login_navigation", this.loginNavigation as Serializable)
        } else {
          throw UnsupportedOperationException(LoginNavigation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CookiesLoginData::class.java)) {
          // A null cookiesLoginData is stored as a null entry under its key rather than skipped.
          result.putParcelable("cookies_login_data", this.cookiesLoginData)
        } else if (Serializable::class.java.isAssignableFrom(CookiesLoginData::class.java)) {
          result.putSerializable("cookies_login_data",
              this.cookiesLoginData as Serializable?)
        } else {
          throw UnsupportedOperationException(CookiesLoginData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires the exact same runtime class, so an instance of a subclass never compares equal.
      if (other == null || other::class.java != javaClass) return false

      other as ActionPinConfirmationFragmentToCongratulationsFragment

      if (this.loginNavigation != other.loginNavigation) return false
      if (this.cookiesLoginData != other.cookiesLoginData) return false

      return true
    }

    override fun hashCode(): Int {
      var result = loginNavigation.hashCode()
      // Uses the 31 multiplier and maps a null cookiesLoginData to 0; for example, a
      // loginNavigation hash of 2 with null cookies gives 62.
      result = 31 * result + (cookiesLoginData?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionPinConfirmationFragmentToCongratulationsFragment(loginNavigation=" +
        "$loginNavigation, cookiesLoginData=$cookiesLoginData)"
  }

  private class ActionPinConfirmationFragmentToPinSetFragment(
    private val pinMatchError: Boolean
  ) : NavDirections {
    override val actionId: Int = PinLoginViewIds.actionToPinSet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, so the pin set screen reads an explicit false rather than a
        // missing key when there was no mismatch.
        result.putBoolean("pin_match_error", this.pinMatchError)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class.java != javaClass) return false

      other as ActionPinConfirmationFragmentToPinSetFragment

      if (this.pinMatchError != other.pinMatchError) return false

      return true
    }

    override fun hashCode(): Int = pinMatchError.hashCode()

    override fun toString(): String =
        "ActionPinConfirmationFragmentToPinSetFragment(pinMatchError=$pinMatchError)"
  }

  companion object {
    fun toCongratulations(loginNavigation: LoginNavigation, cookiesLoginData: CookiesLoginData?):
        NavDirections = ActionPinConfirmationFragmentToCongratulationsFragment(loginNavigation,
        cookiesLoginData)

    fun toPinSet(pinMatchError: Boolean): NavDirections =
        ActionPinConfirmationFragmentToPinSetFragment(pinMatchError)
  }
}

/*
 * Holds the login screen's two navigation arguments and rebuilds them from a Bundle. fromBundle
 * requires both keys to be present. It checks that each type is Parcelable or Serializable before
 * reading its value. A null login_navigation is rejected, while cookies_login_data may be null.
 */
package login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.navigator.arguments.CookiesLoginData

data class LoginArgs(
    val loginNavigation: LoginNavigation,
    val cookiesLoginData: CookiesLoginData?,
) : NavArgs {

    override fun toString(): String =
        "CongratulationsFragmentArgs(loginNavigation=$loginNavigation, cookiesLoginData=$cookiesLoginData)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginArgs {
            // Sets this class's loader so custom Parcelable values in the bundle can be
            // unparcelled when they are read.
            bundle.classLoader = LoginArgs::class.java.classLoader
            val __loginNavigation: LoginNavigation = if (bundle.containsKey("login_navigation")) {
                // The type check runs before the read, so a type that is neither Parcelable nor
                // Serializable fails with UnsupportedOperationException even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(LoginNavigation::class.java) || Serializable::class.java.isAssignableFrom(
                        LoginNavigation::class.java
                    )
                ) {
                    bundle.get("login_navigation") as LoginNavigation?
                        ?: throw IllegalArgumentException("Argument \"login_navigation\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(LoginNavigation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else throw IllegalArgumentException("Required argument \"login_navigation\" is missing and does not have an android:defaultValue")

            // Unlike login_navigation, the key must exist but its value may be null, which becomes
            // a null cookiesLoginData.
            if (!bundle.containsKey("cookies_login_data")) throw IllegalArgumentException("Required argument \"cookies_login_data\" is missing and does not have an android:defaultValue")
            if (!Parcelable::class.java.isAssignableFrom(CookiesLoginData::class.java) && !Serializable::class.java.isAssignableFrom(CookiesLoginData::class.java)) throw UnsupportedOperationException(
                "${CookiesLoginData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
            val __cookiesLoginData =
                bundle.get("cookies_login_data") as CookiesLoginData?

            return LoginArgs(
                loginNavigation = __loginNavigation,
                cookiesLoginData = __cookiesLoginData
            )
        }
    }
}

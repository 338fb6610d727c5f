/*
 * Rebuilds the cookie content screen's navigation arguments from a Bundle. fromBundle reads a
 * required string and a required boolean, and throws IllegalArgumentException when either key is
 * absent or the string is null.
 */
package cookies.content

import android.os.Bundle
import androidx.navigation.NavArgs

data class CookiesContentFragmentArgs(
    val cookieContent: String,
    val hasAnyConsentChanged: Boolean
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CookiesContentFragmentArgs {
            // Points the bundle at this class's class loader before any value is read.
            bundle.classLoader = CookiesContentFragmentArgs::class.java.classLoader
            val __cookie_content : String?
            if (bundle.containsKey("cookie_content")) {
                __cookie_content = bundle.getString("cookie_content")
                // A key that is present but holds null is rejected, just like a missing key.
                if (__cookie_content == null) {
                    throw IllegalArgumentException("Argument \"cookie_content\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cookie_content\" is missing and does not have an android:defaultValue")
            }
            val __has_any_consent_changed : Boolean
            if (bundle.containsKey("has_any_consent_changed")) {
                // getBoolean cannot signal absence, so the containsKey check above is what keeps a
                // missing key from silently reading as false.
                __has_any_consent_changed = bundle.getBoolean("has_any_consent_changed")
            } else {
                throw IllegalArgumentException("Required argument \"has_any_consent_changed\" is missing and does not have an android:defaultValue")
            }
            return CookiesContentFragmentArgs(__cookie_content, __has_any_consent_changed)
        }
    }
}

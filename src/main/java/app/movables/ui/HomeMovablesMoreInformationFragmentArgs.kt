/*
 * Holds the single required navigation argument, toolbarTitle, and rebuilds it from a Bundle,
 * rejecting a missing key or a null value with IllegalArgumentException.
 */
package app.movables.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class HomeMovablesMoreInformationFragmentArgs(
    val toolbarTitle: String
) : NavArgs {
    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): HomeMovablesMoreInformationFragmentArgs {
            // The class loader is set before any read so the Bundle unmarshals its contents with
            // this class's loader.
            bundle.classLoader = HomeMovablesMoreInformationFragmentArgs::class.java.classLoader
            // The key is checked first because getString returns null for both an absent key and a
            // stored null; each case gets its own error message.
            return if (bundle.containsKey("toolbarTitle")) {
                val toolbarTitle: String? = bundle.getString("toolbarTitle")
                if (toolbarTitle != null) {
                    HomeMovablesMoreInformationFragmentArgs(toolbarTitle)
                } else {
                    throw IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

/*
 * Rebuilds navigation arguments from a Bundle: fromBundle requires both keys to be present,
 * accepts a null code but rejects a null toolbar title, and throws IllegalArgumentException in
 * every failing case.
 */
package app.knowledgebase

import android.os.Bundle
import androidx.navigation.NavArgs

data class AutoMoreInformationFragmentArgs(
        val code: String?,
        val toolbarTitle: String
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoMoreInformationFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read
            // from it.
            bundle.classLoader = AutoMoreInformationFragmentArgs::class.java.classLoader
            val __code : String?
            __code = if (bundle.containsKey("code")) {
                // A present key holding null is accepted here because code is nullable; only an
                // absent key fails.
                bundle.getString("code")
            } else {
                throw IllegalArgumentException(
                        "Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __toolbarTitle : String
            __toolbarTitle = if (bundle.containsKey("toolbarTitle")) {
                bundle.getString("toolbarTitle") ?: throw IllegalArgumentException(
                        "Argument \"toolbarTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw
                        IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue")
            }
            return AutoMoreInformationFragmentArgs(__code, __toolbarTitle)
        }
    }
}

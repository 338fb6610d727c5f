/*
 * Holds a navigation argument carrying an optional email, rebuilt from a Bundle by fromBundle.
 */
package statements

import android.os.Bundle
import androidx.navigation.NavArgs

data class SaveQuotationFragmentArgs(
    val email: String?
) : NavArgs {

    override fun toString(): String {
        return "VoyagerSaveQuotationFragmentArgs(email=$email)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SaveQuotationFragmentArgs {
            bundle.classLoader = SaveQuotationFragmentArgs::class.java.classLoader
            // The key must be present, though its value may be null. A bundle whose email key maps
            // to null yields args with a null email, while a bundle without the key throws.
            if (!bundle.containsKey("email")) {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            } else {
                val email = bundle.getString("email")
                return SaveQuotationFragmentArgs(email)
            }
        }
    }
}

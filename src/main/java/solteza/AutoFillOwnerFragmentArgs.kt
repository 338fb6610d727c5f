/*
 * Rebuilds the one required viewType navigation argument from a Bundle. It throws rather than
 * using a default when the key is absent or holds null.
 */
package solteza

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoFillOwnerViewType
import java.io.Serializable

data class AutoFillOwnerFragmentArgs(
    val viewType: AutoFillOwnerViewType,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoFillOwnerFragmentArgs {
            // The class loader is set before reading, so a Parcelable value can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(AutoFillOwnerFragmentArgs::class.java.classLoader)
            return AutoFillOwnerFragmentArgs(
                if (bundle.containsKey("viewType")) {
                    // Runs only once the key is found. It throws UnsupportedOperationException
                    // unless the type is Parcelable or Serializable; enums pass because they are
                    // Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java) &&
                        !Serializable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java)
                    ) {
                        throw UnsupportedOperationException(
                            AutoFillOwnerViewType::class.java.name +
                                " must implement Parcelable or Serializable or must be an" +
                                " Enum."
                        )
                    }
                    // A key that is present but mapped to null gets its own message, apart from
                    // the missing-key case.
                    bundle.get("viewType") as AutoFillOwnerViewType? ?: throw IllegalArgumentException(
                        "Argument \"viewType\" is marked as non-null but was passed a null value."
                    )
                } else {
                    // With no default, a bundle lacking the key fails here.
                    throw IllegalArgumentException("Required argument \"viewType\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}

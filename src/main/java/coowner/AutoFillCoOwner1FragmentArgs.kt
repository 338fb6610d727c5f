/*
 * Rebuilds the single required navigation argument, actionType, from a Bundle through the static
 * fromBundle factory. If the key is absent or the stored value is null, it throws
 * IllegalArgumentException instead of returning args.
 */
package coowner

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType

data class AutoFillCoOwner1FragmentArgs(
    val actionType: AutoFillCoOwnerViewType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoFillCoOwner1FragmentArgs {
            // The bundle gets this class's loader before any read, so the stored actionType can be
            // unparcelled with the app's classes.
            bundle.classLoader = AutoFillCoOwner1FragmentArgs::class.java.classLoader
            val __actionType: AutoFillCoOwnerViewType? = if (bundle.containsKey("actionType")) {
                // The check looks only at the declared type, never the stored value, so every call
                // takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)
                ) {
                    bundle.get("actionType") as AutoFillCoOwnerViewType?
                } else {
                    throw UnsupportedOperationException(
                        AutoFillCoOwnerViewType::class.java.name + " must implement Parcelable or" +
                                " Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"actionType\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null still fails, because actionType is non-null.
            if (__actionType == null) {
                throw IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value.")
            }
            return AutoFillCoOwner1FragmentArgs(__actionType)
        }
    }
}

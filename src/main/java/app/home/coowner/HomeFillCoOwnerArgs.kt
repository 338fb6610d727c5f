/*
 * Turns the co-owner form's navigation Bundle into a typed data class. fromBundle demands both
 * "view_type" and "co_owner_index" and throws IllegalArgumentException when either is missing or
 * the view type is null, so callers get a complete object or an exception.
 */
package app.home.coowner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.ownersdata.coowner.HomeFillCoOwnerViewType

data class HomeFillCoOwnerArgs(
    val viewType: HomeFillCoOwnerViewType,
    val coOwnerIndex: Int
) : NavArgs {

    override fun toString(): String =
        "HomeFillCoOwnerFragmentArgs(viewType=$viewType, coOwnerIndex=$coOwnerIndex)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFillCoOwnerArgs {
            // The class loader has to be set before get() so the bundle can unmarshal the custom
            // HomeFillCoOwnerViewType value.
            bundle.classLoader = HomeFillCoOwnerArgs::class.java.classLoader
            if (!bundle.containsKey("view_type"))
                throw IllegalArgumentException("Required argument \"view_type\" is missing and does not have an android:defaultValue")
            // This reflection check is on the type, not the value; an enum passes because every
            // Java enum is Serializable.
            if (!Parcelable::class.java.isAssignableFrom(HomeFillCoOwnerViewType::class.java) &&
                !Serializable::class.java.isAssignableFrom(HomeFillCoOwnerViewType::class.java)
            ) {
                throw UnsupportedOperationException("${HomeFillCoOwnerViewType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            @Suppress("UNCHECKED_CAST") val viewType =
                bundle.get("view_type") as HomeFillCoOwnerViewType? ?: throw IllegalArgumentException(
                    "Argument \"view_type\" is marked as non-null but was passed a null value."
                )
            if (!bundle.containsKey("co_owner_index")) throw IllegalArgumentException("Required argument \"co_owner_index\" is missing and does not have an android:defaultValue")
            // The containsKey check above matters because getInt returns 0 for a missing key,
            // which would pass as index 0.
            val coOwnerIndex = bundle.getInt("co_owner_index")
            return HomeFillCoOwnerArgs(viewType, coOwnerIndex)
        }
    }
}

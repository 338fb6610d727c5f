/*
 * Builds the navigation requests that leave the owners-data screen: each companion factory wraps
 * its arguments in a private data class implementing NavDirections, so callers see only an action
 * id and an argument Bundle. The navigation controller reads actionId and then arguments, and the
 * getter assembles a fresh Bundle on every read, storing each value under a fixed string key that
 * the destination must read back by the same name. Which Bundle put is used is decided per
 * argument type at runtime. A type that is neither Parcelable nor Serializable fails only when the
 * Bundle is built, not when the direction is created.
 */
package pl.jalralin.moje.feature.home.ownersdata

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.ownersdata.coowner.HomeFillCoOwnerViewType
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

/**
 * The private constructor leaves the companion factories as the only entry point, and an instance
 * of this class itself is never needed.
 */
class OwnersDataFragmentDirections private constructor() {
    /**
     * Being a data class, two directions holding the same viewType compare equal.
     */
    private data class ActionOwnersDataFragmentToFillOwnerFragment(
        val viewType: HomeFillOwnerViewType
    ) : NavDirections {

        override val actionId: Int = HomeNavArgs.actionOwnersDataFragmentToFillOwnerFragment

        override val arguments: Bundle
            @Suppress("CheckResult")
            get() {
                val result = Bundle()
                // HomeFillOwnerViewType is a plain enum, so this test fails and the Serializable
                // branch below runs, since every Kotlin enum is Serializable through
                // java.lang.Enum.
                if (Parcelable::class.java.isAssignableFrom(HomeFillOwnerViewType::class.java)) {
                    result.putParcelable("view_type", viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeFillOwnerViewType::class.java)) {
                    result.putSerializable("view_type", viewType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HomeFillOwnerViewType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ActionOwnersDataFragmentToFillCoOwnerFragment(
        val viewType: HomeFillCoOwnerViewType,
        val coOwnerIndex: Int
    ) : NavDirections {

        override val actionId: Int = HomeNavArgs.actionOwnersDataFragmentToFillCoOwnerFragment

        override val arguments: Bundle
            @Suppress("CheckResult")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeFillCoOwnerViewType::class.java)) {
                    result.putParcelable("view_type", viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeFillCoOwnerViewType::class.java)) {
                    result.putSerializable("view_type", viewType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HomeFillCoOwnerViewType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The index is stored as given, with no range check, and the receiving screen must
                // read it under the same co_owner_index key.
                result.putInt("co_owner_index", coOwnerIndex)
                return result
            }
    }

    private data class ActionOwnersDataFragmentToUploadDataFragment(
        val uploadType: HomeUploadDataType
    ) : NavDirections {

        override val actionId: Int = HomeNavArgs.actionOwnersDataFragmentToUploadDataFragment

        override val arguments: Bundle
            @Suppress("CheckResult")
            get() {
                val result = Bundle()
                // HomeUploadDataType is checked the same way, and its kind decides which put runs
                // under the upload_type key.
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HomeUploadDataType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionToFillOwner(viewType: HomeFillOwnerViewType):
            NavDirections = ActionOwnersDataFragmentToFillOwnerFragment(viewType)

        fun actionToFillCoOwner(viewType: HomeFillCoOwnerViewType, coOwnerIndex: Int):
            NavDirections = ActionOwnersDataFragmentToFillCoOwnerFragment(viewType, coOwnerIndex)

        fun actionToUploadData(uploadType: HomeUploadDataType):
            NavDirections = ActionOwnersDataFragmentToUploadDataFragment(uploadType)
    }
}

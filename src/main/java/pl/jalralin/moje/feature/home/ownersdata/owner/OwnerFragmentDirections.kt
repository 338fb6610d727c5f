/*
 * Builds the two navigation requests that leave the owner-filling screen: one carries no
 * arguments, and the other passes an upload type in its Bundle. Callers reach both only through
 * the companion factories, and the Bundle is assembled again each time arguments is read.
 */
package pl.jalralin.moje.feature.home.ownersdata.owner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

class OwnerFragmentDirections private constructor() {
    private data class ActionFillOwnerFragmentToUploadDataFragment(val uploadType: HomeUploadDataType) : NavDirections {
        override val actionId = HomeNavArgs.actionFillOwnerFragmentToUploadDataFragment

        override val arguments: Bundle
            @Suppress("CheckResult")
            get() {
                val result = Bundle()
                // The branch is decided by HomeUploadDataType's own class at runtime, and the key
                // matches the upload_type used in OwnersDataFragmentDirections, so the upload
                // screen reads one name from either route.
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
        /**
         * ActionOnlyNavDirections supplies just the action id, with an empty argument Bundle.
         */
        fun actionOwnerDataToOverview(): NavDirections =
            ActionOnlyNavDirections(HomeNavArgs.actionOwnerDataToOverview)

        fun actionFillOwnerToUploadData(uploadType: HomeUploadDataType): NavDirections =
            ActionFillOwnerFragmentToUploadDataFragment(uploadType)
    }
}

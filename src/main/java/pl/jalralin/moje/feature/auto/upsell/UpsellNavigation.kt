/*
 * Builds the navigation action from the upsell screen to the upload screen, carrying the upload
 * type as the "upload_type" argument. The action class is private, so callers get it only as
 * NavDirections through toUploadDataAction.
 */
package pl.jalralin.moje.feature.auto.upsell

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.R
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

abstract class UpsellNavigation {

    private data class ToUploadDataAction(
        private val uploadType: AutoUploadDataType
    ) : NavDirections {

        override val actionId: Int = R.id.action_upsellFragment_to_uploadDataFragment

        /**
         * A new Bundle is built on every read of this property.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // AutoUploadDataType is an enum and does not implement Parcelable, so the
                // Serializable branch runs and stores the value under "upload_type".
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String = "ActionUpsellFragmentToUploadDataFragment(uploadType=$uploadType)"
    }

    companion object {

        fun toUploadDataAction(uploadType: AutoUploadDataType): NavDirections =
            ToUploadDataAction(uploadType)
    }
}

/*
 * Builds the navigation action from the add-building screen to the upload screen, carrying the
 * upload type in the arguments Bundle under "upload_type". The companion factory is the only way
 * to obtain it, and it returns the private data class as plain NavDirections. The Bundle is
 * rebuilt on each read of arguments.
 */
package pl.jalralin.moje.feature.home.additionalbuildings.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import homefeature.R as HomeR

abstract class HomeAddAdditionalBuildingFragmentDirections {

    private data class ActionAddAdditionalBuildingToUpload(
        private val uploadType: HomeUploadDataType,
    ) : NavDirections {
        override val actionId: Int = HomeR.id.action_add_additional_building_to_upload
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type implementing both interfaces is stored as
                // parcelable. An enum that implements neither still takes the Serializable branch,
                // because java.lang.Enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        HomeUploadDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionAddAdditionalBuildingToUpload(
            uploadType: HomeUploadDataType,
        ): NavDirections = ActionAddAdditionalBuildingToUpload(
            uploadType
        )
    }
}

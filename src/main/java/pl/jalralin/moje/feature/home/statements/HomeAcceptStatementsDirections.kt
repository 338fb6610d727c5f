/*
 * Builds the navigation action that goes from the statement-acceptance screen to the upload-data
 * destination. The upload type is packed into a Bundle under the key "upload_type" only when the
 * arguments are read.
 */
package pl.jalralin.moje.feature.home.statements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import navgraph.R
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

abstract class HomeAcceptStatementsDirections private constructor() {
    private data class ActionAcceptStatementsToUploadData(
        val uploadType: HomeUploadDataType
    ) : NavDirections {
        override val actionId: Int = R.id.action_accept_statements_to_upload_data
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable. A type that matches neither makes
                // reading the arguments throw, and no Bundle is returned.
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putParcelable("upload_type", this.uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putSerializable("upload_type", this.uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeUploadDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toUploadAction(uploadType: HomeUploadDataType): NavDirections =
                ActionAcceptStatementsToUploadData(uploadType = uploadType)
    }
}

/*
 * Builds the navigation action that goes from the questionnaire to the upload screen and carries
 * the chosen upload data type as a bundle argument. Callers can only get an instance through the
 * companion's toUpload. The bundle is rebuilt each time arguments is read.
 */
package pl.jalralin.moje.feature.home.questionnaire

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import java.io.Serializable

class HomeQuestionnaireActions private constructor() {

    private data class ActionQuestionnaireToUpload(
        val uploadType: HomeUploadDataType,
    ) : NavDirections {
        override val actionId: Int = HomeNavArgs.actionQuestionnaireToUpload
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is checked before Serializable, so a type that implements both is
                    // stored as Parcelable under the same key. If the type implements neither,
                    // reading arguments throws.
                    Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java) ->
                        putParcelable("upload_type", uploadType as Parcelable)

                    Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java) ->
                        putSerializable("upload_type", uploadType)

                    else -> throw UnsupportedOperationException(
                        "${HomeUploadDataType::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum.",
                    )
                }
            }
    }

    companion object {
        fun toUpload(uploadType: HomeUploadDataType): NavDirections {
            return ActionQuestionnaireToUpload(uploadType)
        }
    }
}

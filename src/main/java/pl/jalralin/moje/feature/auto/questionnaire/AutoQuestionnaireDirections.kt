/*
 * Builds the navigation action from the questionnaire screen to the upload-data screen, putting
 * the chosen upload type into the argument bundle under the key "upload_type". The outer class has
 * a private constructor and the action class is private, so toUploadDataAction in the companion is
 * the only way to get these directions.
 */
package pl.jalralin.moje.feature.auto.questionnaire

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import autoresources.ActionIds

class AutoQuestionnaireDirections private constructor() {
  private data class ActionQuestionnaireFragmentToUploadDataFragment(
    private val uploadType: AutoUploadDataType,
  ) : NavDirections {
    override val actionId: Int = ActionIds.toUploadData

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type is checked at runtime when arguments are read. Parcelable is tested before
        // Serializable, so a type that implements both is stored as a Parcelable. The key
        // "upload_type" must match the argument name the destination reads.
        if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
          result.putParcelable("upload_type", this.uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
          result.putSerializable("upload_type", this.uploadType as Serializable)
        } else {
          throw UnsupportedOperationException("${AutoUploadDataType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    public fun toUploadDataAction(uploadType: AutoUploadDataType): NavDirections =
        ActionQuestionnaireFragmentToUploadDataFragment(uploadType)
  }
}

/*
 * Builds the navigation action from the address screen to the upload screen, carrying the chosen
 * upload data type. The companion factory wraps the type in a private NavDirections record. Its
 * arguments getter packs the type into a new Bundle under the "upload_type" key each time it is
 * read.
 */
package pl.jalralin.moje.feature.home.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import java.io.Serializable

public abstract class HomeAddressDirections private constructor() {
  private data class ActionAddressToUpload(
    public val uploadType: HomeUploadDataType,
  ) : NavDirections {
    public override val actionId: Int = HomeNavArgs.actionAddressToUpload

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putParcelable("upload_type", this.uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putSerializable("upload_type", this.uploadType as Serializable)
        } else {
          // This runs only when the type implements neither interface, and it surfaces when
          // arguments is read, not when the action is built.
          throw UnsupportedOperationException(HomeUploadDataType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionAddressToUpload(uploadType: HomeUploadDataType): NavDirections =
        ActionAddressToUpload(uploadType)
  }
}

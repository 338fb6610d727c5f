/*
 * Builds the navigation action from this screen to the upload-data destination. The upload type is
 * packed into the argument Bundle under the key "upload_type".
 */
package pl.jalralin.moje.feature.auto.ownersdata.beforequotation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import autonav.R
import java.io.Serializable
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

/**
 * The constructor is private, so directions come only from the companion's toUploadData.
 */
public class AutoOwnersDataBeforeQuotationFragmentDirections private constructor() {
  private data class ActionOwnerDataBeforeQuotationToUploadDataFragment(
    private val uploadType: AutoUploadDataType,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ownerDataBeforeQuotation_to_uploadDataFragment

    /**
     * A new Bundle is built each time this property is read. An unsupported type throws at that
     * point, not when the directions are created.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable. An enum type falls into the Serializable branch because every Java enum is
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
          result.putParcelable("upload_type", this.uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
          result.putSerializable("upload_type", this.uploadType as Serializable)
        } else {
          throw UnsupportedOperationException(AutoUploadDataType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toUploadData(uploadType: AutoUploadDataType): NavDirections =
        ActionOwnerDataBeforeQuotationToUploadDataFragment(uploadType)
  }
}

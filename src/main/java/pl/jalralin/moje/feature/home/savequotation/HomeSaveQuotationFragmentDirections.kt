/*
 * Builds the navigation action that leaves the save-quotation screen for the upload-data screen.
 * The companion factory wraps the upload type in a private `NavDirections` whose action id is a
 * fixed resource. Its arguments bundle stores the type under "upload_type", and equality depends
 * only on that type.
 */
package pl.jalralin.moje.feature.home.savequotation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homenavigation.R
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import java.io.Serializable

public abstract class HomeSaveQuotationFragmentDirections private constructor() {
  public companion object {
    public fun actionToUploadData(uploadType: HomeUploadDataType): NavDirections =
        ActionToUploadDataFragment(uploadType)
  }

  private class ActionToUploadDataFragment(
    private val uploadType: HomeUploadDataType,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_saveQuotationFragment_to_uploadDataFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, then Serializable. A Kotlin enum is Serializable through
        // `java.lang.Enum`, so an enum type takes the second branch unless it also implements
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putParcelable("upload_type", this.uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putSerializable("upload_type", this.uploadType as Serializable)
        } else {
          // The exception is raised only when `arguments` is read, not when the action is created.
          throw UnsupportedOperationException(HomeUploadDataType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * `actionId` is the same for every instance, so comparing `uploadType` is enough for equality.
     * `hashCode` uses the same field to stay consistent with it.
     */
    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToUploadDataFragment) return false
      return uploadType == other.uploadType
    }

    override public fun hashCode(): Int = uploadType.hashCode()

    override public fun toString(): String =
        "ActionSaveQuotationFragmentToUploadDataFragment(uploadType=$uploadType)"
  }
}

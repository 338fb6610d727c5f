/*
 * Reads the required upload_type navigation argument from a Bundle into
 * AutoUploadDataFragmentArgs. fromBundle never falls back to a default: a missing key or a null
 * value throws IllegalArgumentException, and a type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package app.autoupload.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

public data class AutoUploadDataFragmentArgs(
  public val uploadType: AutoUploadDataType
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AutoUploadDataFragmentArgs {
      // Sets the bundle's class loader so the stored value can be unmarshalled into this module's
      // classes.
      bundle.classLoader = AutoUploadDataFragmentArgs::class.java.classLoader
      val __uploadType : AutoUploadDataType?
      if (bundle.containsKey("upload_type")) {
        if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java) ||
            Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
          __uploadType = bundle.get("upload_type") as AutoUploadDataType?
        } else {
          throw UnsupportedOperationException(AutoUploadDataType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__uploadType == null) {
          throw IllegalArgumentException("Argument \"upload_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"upload_type\" is missing and does not have an android:defaultValue")
      }
      return AutoUploadDataFragmentArgs(__uploadType)
    }
  }
}

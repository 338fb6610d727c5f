/*
 * Rebuilds the upload screen's navigation arguments from a Bundle, requiring a non-null upload
 * type under the "upload_type" key and throwing otherwise.
 */
package app.home.upload

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

data class HomeUploadDataFragmentArgs(
    val uploadType: HomeUploadDataType,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeUploadDataFragmentArgs {
            // Sets this class's loader on the bundle so a Parcelable or Serializable value stored
            // there can be deserialized.
            bundle.classLoader = HomeUploadDataFragmentArgs::class.java.classLoader
            return HomeUploadDataFragmentArgs(
                uploadType = if (!bundle.containsKey("upload_type")) {
                    throw IllegalArgumentException("Required argument \"upload_type\" is missing and does not have an android:defaultValue")
                } else {
                    // The check is on the class, not the stored value, so it takes the same branch
                    // for every bundle.
                    if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java) ||
                        Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)
                    ) {
                        // A stored value of some other type makes this cast throw
                        // ClassCastException, not IllegalArgumentException.
                        bundle["upload_type"] as HomeUploadDataType?
                            ?: throw IllegalArgumentException("Argument \"upload_type\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(HomeUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                },
            )
        }
    }
}

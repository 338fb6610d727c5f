/*
 * Builds the `NavDirections` that lead from the owner-or-tenant screen to upload, carrying the
 * upload type under the "upload_type" bundle key. The private action class can only be created
 * through `createUploadAction`. It compares by upload type alone, so two actions built with the
 * same type are equal.
 */
package pl.jalralin.moje.feature.home.bravorix.ownerortenant

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import app.resources.ids.HomeNavArgs

abstract class OwnerOrTenantNavigation {
    companion object {
        fun createUploadAction(uploadType: HomeUploadDataType): NavDirections {
            return OwnerOrTenantToUploadAction(uploadType)
        }
    }

    private class OwnerOrTenantToUploadAction(private val uploadType: HomeUploadDataType) : NavDirections {
        override val actionId: Int = HomeNavArgs.ownerOrTenantActionId

        /**
         * The getter builds a new `Bundle` on every read instead of caching one.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the value. Parcelable is tried
                // first, so a type that implements both goes in as Parcelable. An enum class
                // reaches the Serializable branch, since every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    // If neither interface applies, every read of `arguments` throws and no bundle
                    // is produced.
                    throw UnsupportedOperationException(
                        HomeUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Equality and `hashCode` both depend only on `uploadType`, which keeps them consistent
         * when actions are kept in hash-based collections.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OwnerOrTenantToUploadAction) return false

            return uploadType == other.uploadType
        }

        override fun hashCode(): Int {
            return uploadType.hashCode()
        }

        override fun toString(): String {
            return "ActionOwnerOrTenantToUploadFragment(uploadType=$uploadType)"
        }
    }
}

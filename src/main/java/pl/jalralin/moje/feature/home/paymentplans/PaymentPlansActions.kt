/*
 * Builds the NavDirections for moving from payment plans to upload data. The upload type is
 * carried in the arguments Bundle under "upload_type". The private constructor and private nested
 * class leave the companion factory as the only way to get an instance. Two instances are equal
 * exactly when their upload types are equal.
 */
package pl.jalralin.moje.feature.home.paymentplans

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.resources.ids.HomeNavArgs as NavigationIds
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

internal class PaymentPlansActions private constructor() {
    private class ActionToUploadData(
        private val uploadType: HomeUploadDataType
    ) : NavDirections {
        override val actionId = NavigationIds.actionPaymentPlansToUploadData
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putParcelable("upload_type", this.uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    result.putSerializable("upload_type", this.uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        // Overrides

        override fun hashCode(): Int {
            // Uses only uploadType, matching equals. The constant actionId cannot tell two
            // instances apart.
            return this.uploadType.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToUploadData) return false
            if (this.uploadType != other.uploadType) return false
            return true
        }

        override fun toString(): String {
            return "ActionPaymentPlansToUploadData(uploadType=$uploadType)"
        }
    }

    companion object {
        fun actionToUploadData(
            uploadType: HomeUploadDataType
        ): NavDirections {
            // Returns the private implementation typed as NavDirections, so callers only see
            // actionId and arguments.
            return ActionToUploadData(uploadType)
        }
    }
}

/*
 * Builds the navigation action from the payment plan screen to the upload screen, carrying an
 * AutoUploadDataType. The companion factory is the only way to create it. The private action class
 * holds the type and packs it into a new Bundle on every read of arguments. Equality and hashing
 * depend on the upload type alone.
 */
package pl.jalralin.moje.feature.auto.paymentplans

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.R
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

class AutoPaymentPlansFragmentDirections private constructor() {

    private class ActionPaymentPlansFragmentToUploadDataFragment(
        private val uploadType: pl.jalralin.moje.feature.auto.upload.AutoUploadDataType,
    ) : NavDirections {
        override val actionId: Int = R.id.to_upload_data_fragment

        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, not the value. A Parcelable type is stored
                // with putParcelable, otherwise a Serializable one with putSerializable, and a
                // Kotlin enum takes the Serializable branch because java.lang.Enum implements
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(pl.jalralin.moje.feature.auto.upload.AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(pl.jalralin.moje.feature.auto.upload.AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    // Reached only when the type is neither Parcelable nor Serializable, and
                    // thrown again on each read of arguments.
                    throw UnsupportedOperationException(
                        pl.jalralin.moje.feature.auto.upload.AutoUploadDataType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Comparing javaClass rejects any other NavDirections, so two actions are equal
            // exactly when their upload types are equal.
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that =
                other as ActionPaymentPlansFragmentToUploadDataFragment
            return uploadType == that.uploadType
        }

        override fun hashCode(): Int {
            // Matches equals, which compares only uploadType.
            return uploadType.hashCode()
        }

        override fun toString(): String {
            return "ActionPaymentPlansFragmentToUploadDataFragment(uploadType=$uploadType)"
        }
    }

    companion object {
        fun toUploadDataFragment(uploadType: AutoUploadDataType): NavDirections =
            ActionPaymentPlansFragmentToUploadDataFragment(uploadType)
    }
}

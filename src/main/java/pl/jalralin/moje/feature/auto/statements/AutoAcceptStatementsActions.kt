/*
 * Builds the navigation action that leads from statement acceptance to the upload-data screen,
 * carrying an upload type. The companion factory is the only way to get the private NavDirections
 * class, and that class builds a new Bundle under the key "upload_type" each time its arguments
 * are read.
 */
package pl.jalralin.moje.feature.auto.statements

import actions.ActionIds
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

abstract class AutoAcceptStatementsActions {
    companion object {
        fun actionToUploadData(uploadType: AutoUploadDataType): NavDirections = ActionToUploadData(uploadType)
    }

    private data class ActionToUploadData(
        private val uploadType: AutoUploadDataType
    ) : NavDirections {
        /**
         * Every instance uses this same action id, so the destination is fixed and only the
         * bundled upload type differs.
         */
        override val actionId: Int = ActionIds.ACCEPT_STATEMENTS_TO_UPLOAD

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The upload type goes into the bundle as Parcelable or Serializable, whichever it supports.
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    bundle.putParcelable("upload_type", uploadType as Parcelable)
                    return bundle
                }
                // Kotlin enums extend java.lang.Enum, which is Serializable, so an enum type
                // passes this check and is stored with putSerializable.
                if (!Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("upload_type", uploadType as Serializable)
                return bundle
            }

        /**
         * The text is fixed apart from the upload type, so two instances with equal types print
         * the same.
         */
        override fun toString(): String = "ActionAcceptStatementsToUploadDataFragment(uploadType=$uploadType)"
    }
}

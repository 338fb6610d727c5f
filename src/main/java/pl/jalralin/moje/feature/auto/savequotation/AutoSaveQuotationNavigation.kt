/*
 * Builds the navigation action from the save-quotation screen to the data upload screen for a
 * given upload type. Callers use the companion's toAction, which wraps the type in a private
 * NavDirections whose bundle carries it under upload_type.
 */
package pl.jalralin.moje.feature.auto.savequotation

import actions.ActionIds
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import java.io.Serializable

abstract class AutoSaveQuotationNavigation {

    /**
     * As a data class, two actions are equal when their upload types are equal.
     */
    private data class SaveQuotationToUploadAction(
        private val uploadType: AutoUploadDataType,
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionSaveQuotationToUploadData

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked on every read of arguments. Parcelable is tried first, then
                // Serializable, and any other type throws when navigation reads the bundle, not
                // when toAction is called.
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }

        override fun toString(): String =
            "ActionSaveQuotationFragmentToUploadDataFragment(uploadType=$uploadType)"
    }

    companion object {
        fun toAction(uploadType: AutoUploadDataType): NavDirections =
            SaveQuotationToUploadAction(uploadType = uploadType)
    }
}

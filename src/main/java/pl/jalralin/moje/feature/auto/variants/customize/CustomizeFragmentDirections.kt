/*
 * Builds the navigation actions that leave the variant customize screen. The companion's factories
 * wrap their inputs in private data classes, and each class reports its own action ID and builds a
 * new argument Bundle whenever arguments is read. The Bundle keys "code", "toolbarTitle" and
 * "upload_type" match those used by the variants screen's directions, so the destinations can read
 * either source the same way.
 */
package pl.jalralin.moje.feature.auto.variants.customize

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import resources.R

abstract class CustomizeFragmentDirections private constructor() {
    companion object {
        fun toMoreInformation(code: String?, toolbarTitle: String): NavDirections =
            ToMoreInformationAction(code, toolbarTitle)

        /**
         * Action for navigating to upload data.
         */
        fun toUploadData(uploadType: AutoUploadDataType): NavDirections = ToUploadDataAction(uploadType)

    }

    private data class ToMoreInformationAction(private val code: String?, private val toolbarTitle: String) :
        NavDirections {
        override val actionId: Int = R.id.action_variantCustomizeFragment_to_moreInformationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null code is stored as a null value under the key rather than being left out.
                result.putString("code", this.code)
                result.putString("toolbarTitle", this.toolbarTitle)
                return result
            }

        override fun toString(): String =
            "ActionVariantCustomizeFragmentToMoreInformationFragment(code=$code, toolbarTitle=$toolbarTitle)"
    }

    private data class ToUploadDataAction(private val uploadType: AutoUploadDataType) :
        NavDirections {
        override val actionId: Int = R.id.action_variantCustomizeFragment_to_uploadDataFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                // The branch depends only on the declared type, so it is fixed for every call. A
                // type that is both Parcelable and Serializable is always put as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", this.uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", this.uploadType as Serializable)
                } else {
                    // This is thrown lazily, on reading arguments during navigation, and never
                    // when the action object is built.
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String =
            "ActionVariantCustomizeFragmentToUploadDataFragment(uploadType=$uploadType)"
    }
}

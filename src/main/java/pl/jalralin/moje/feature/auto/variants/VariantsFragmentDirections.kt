/*
 * Builds the navigation actions that lead away from the variants screen. The companion's factory
 * functions return NavDirections objects, and each object pairs a fixed action ID with a Bundle of
 * arguments. The actions that carry arguments keep their inputs as data-class fields and build a
 * new Bundle every time arguments is read.
 */
package pl.jalralin.moje.feature.auto.variants

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import resources.R

abstract class VariantsFragmentDirections private constructor() {
    companion object {
        /**
         * Action without arguments.
         */
        fun toDefault(): NavDirections = ActionOnlyNavDirections(R.id.action_variants_fragment_to_default)

        /**
         * Action for navigating to give more information page.
         */
        fun toMoreInformation(code: String?, toolbarTitle: String): NavDirections =
            ToMoreInformationAction(code, toolbarTitle)

        /**
         * Action for navigating to upload data.
         */
        fun toUploadData(uploadType: AutoUploadDataType): NavDirections = ToUploadDataAction(uploadType)
    }

    /**
     * As a data class, equality and hashing come from code and toolbarTitle, so two actions with
     * the same pair compare equal.
     */
    private data class ToMoreInformationAction(private val code: String?, private val toolbarTitle: String) :
        NavDirections {
        override val actionId: Int = R.id.action_variants_fragment_to_more_information_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null code is still written under the "code" key, so the receiving screen can
                // find the key present with a null value.
                result.putString("code", this.code)
                result.putString("toolbarTitle", this.toolbarTitle)
                return result
            }

        override fun toString(): String =
            "ActionVariantsFragmentToMoreInformationFragment(code=$code, toolbarTitle=$toolbarTitle)"
    }

    private data class ToUploadDataAction(private val uploadType: AutoUploadDataType) :
        NavDirections {
        override val actionId: Int = R.id.action_variants_fragment_to_uploadDataFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                // The check looks at the declared class, not the runtime value, so every call
                // takes the same branch. Parcelable wins when the type implements both interfaces,
                // and an enum that is not Parcelable lands in the Serializable branch.
                if (android.os.Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", this.uploadType as android.os.Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", this.uploadType as java.io.Serializable)
                } else {
                    // This is reached only when the type implements neither interface, and it
                    // fails when arguments is read, not when toUploadData creates the action.
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String =
            "ActionVariantsFragmentToUploadDataFragment(uploadType=$uploadType)"
    }
}

/*
 * Builds the NavDirections for each way out of the variant summary screen. Each private action
 * class pairs one fixed id from ActionIds with a Bundle holding a single argument under a fixed
 * key. The outer class and its action classes cannot be built from outside, so the companion's
 * factory functions are the only way to obtain these directions. The default destination takes no
 * argument, so it uses ActionOnlyNavDirections.
 */
package pl.jalralin.moje.feature.auto.summary.variant

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import actions.ActionIds
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoFillOwnerViewType
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import java.io.Serializable

/**
 * The private constructor and abstract modifier leave this class uninstantiable, so it serves only
 * as a holder for the companion's factories.
 */
abstract class VariantSummaryFragmentDirections private constructor() {
    /**
     * As a data class, two actions with equal uploadType compare equal and share a hash code.
     */
    private data class UploadDataFragmentAction(
        private val uploadType: AutoUploadDataType,
    ) : NavDirections {
        override val actionId: Int = ActionIds.variantSummaryToUploadData

        /**
         * A fresh Bundle is built on each read of arguments, so callers can change the returned
         * Bundle without affecting later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the value, and Parcelable wins over
                // Serializable. An enum that is not Parcelable takes the Serializable branch,
                // because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    // The receiving destination has to read the value under this same key.
                    result.putParcelable("upload_type", this.uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putSerializable("upload_type", this.uploadType as Serializable)
                } else {
                    // Thrown only when the argument type is neither Parcelable nor Serializable,
                    // at the moment arguments is read rather than when the action is created.
                    throw UnsupportedOperationException(AutoUploadDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The text names the action and its argument but not the numeric action id.
         */
        override fun toString(): String =
            "ActionVariantSummaryFragmentToUploadDataFragment(uploadType=$uploadType)"
    }

    private data class FillOwnerFragmentAction(
        private val viewType: AutoFillOwnerViewType,
    ) : NavDirections {
        override val actionId: Int = ActionIds.variantSummaryToSolteZa

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java)) {
                    // This action stores its argument under "viewType", while the two co-owner
                    // actions use "actionType".
                    result.putParcelable("viewType", this.viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java)) {
                    result.putSerializable("viewType", this.viewType as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoFillOwnerViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
            "ActionVariantSummaryFragmentToSolteZaFragment(viewType=$viewType)"
    }

    private data class FillCoOwnerFragment1Action(
        private val actionType: AutoFillCoOwnerViewType,
    ) : NavDirections {
        override val actionId: Int = ActionIds.variantSummaryToFillCoOwner1

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    // Both co-owner actions put the same type under the same key, so only their
                    // action ids tell the first and second co-owner routes apart.
                    result.putParcelable("actionType", this.actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    result.putSerializable("actionType", this.actionType as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoFillCoOwnerViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
            "ActionVariantSummaryFragmentToFillCoOwnerFragment1(actionType=$actionType)"
    }

    private data class FillCoOwnerFragment2Action(
        private val actionType: AutoFillCoOwnerViewType,
    ) : NavDirections {
        /**
         * The id differs from the first co-owner action's id, which is what sends navigation to
         * the second co-owner's screen.
         */
        override val actionId: Int = ActionIds.variantSummaryToFillCoOwner2

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    result.putParcelable("actionType", this.actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    result.putSerializable("actionType", this.actionType as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoFillCoOwnerViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
            "ActionVariantSummaryFragmentToFillCoOwnerFragment2(actionType=$actionType)"
    }

    companion object {
        fun toUploadDataFragment(uploadType: AutoUploadDataType): NavDirections =
            UploadDataFragmentAction(uploadType)

        fun toFillOwnerFragment(viewType: AutoFillOwnerViewType): NavDirections =
            FillOwnerFragmentAction(viewType)

        fun toFillCoOwnerFragment1(actionType: AutoFillCoOwnerViewType): NavDirections =
            FillCoOwnerFragment1Action(actionType)

        fun toFillCoOwnerFragment2(actionType: AutoFillCoOwnerViewType): NavDirections =
            FillCoOwnerFragment2Action(actionType)

        /**
         * Carries no arguments, so its Bundle is empty and no type checks apply.
         */
        fun toDefaultDestination(): NavDirections = ActionOnlyNavDirections(ActionIds.variantSummaryToDefault)
    }
}

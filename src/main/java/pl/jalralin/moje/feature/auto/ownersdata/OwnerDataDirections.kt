/*
 * Builds the navigation directions that lead away from the owner-data screen. Each private class
 * pairs one action id from OwnerDataActionIds with a single argument and packs that argument into
 * a fresh Bundle every time arguments is read. Callers never see these classes, because the
 * companion functions hand them out as plain NavDirections. Equality and hash codes depend only on
 * the concrete class and the carried value. The overview action carries no argument and uses
 * ActionOnlyNavDirections instead.
 */
package pl.jalralin.moje.feature.auto.ownersdata

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoFillOwnerViewType
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import resources.OwnerDataActionIds

/**
 * Nothing here creates an instance of this abstract class; callers reach every direction through
 * the companion object.
 */
abstract class OwnerDataDirections {

    /**
     * Sends the owner's view type to the SolteZa destination under the key "viewType".
     */
    private class ActionOwnerDataToSolteZa(
        private val viewType: AutoFillOwnerViewType
    ) : NavDirections {
        override val actionId: Int = OwnerDataActionIds.solteZaId

        /**
         * A new Bundle is built on each read, so changing the returned Bundle does not change
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The check runs on the declared class, not on the runtime value, so the same
                // branch is taken for every value. A Kotlin enum type fails the Parcelable check
                // and goes through putSerializable, since every enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java)) {
                    putParcelable("viewType", viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillOwnerViewType::class.java)) {
                    putSerializable("viewType", viewType as Serializable)
                } else {
                    // This throws when arguments is read, not when the direction is created, so a
                    // bad type only surfaces at navigation time.
                    throw UnsupportedOperationException("${AutoFillOwnerViewType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check also makes this unequal to a co-owner or upload direction holding an
            // equal-looking value.
            if (other !is ActionOwnerDataToSolteZa) return false

            return viewType == other.viewType
        }

        override fun hashCode(): Int {
            // The hash is taken from the same single field that equals compares, which keeps the
            // two consistent for use in sets and maps.
            return viewType.hashCode()
        }

        override fun toString(): String {
            return "ActionOwnerDataFragmentToSolteZaFragment(viewType=$viewType)"
        }
    }
    /**
     * Opens the first co-owner sheet and passes its view type under the key "actionType".
     */
    private class ActionOwnerDataToFillCoOwner1(private val actionType: AutoFillCoOwnerViewType) :
        NavDirections {

        override val actionId: Int = OwnerDataActionIds.fillCoOwner1Id

        override val arguments: Bundle
            get() = Bundle().apply {
                // The same type-based branching as in the owner direction, applied to the co-owner
                // view type.
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    putParcelable("actionType", actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    putSerializable("actionType", actionType as Serializable)
                } else {
                    throw UnsupportedOperationException("${AutoFillCoOwnerViewType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // With the same actionType, a FillCoOwner1 and a FillCoOwner2 direction still compare
            // unequal, because this class check fails.
            if (other !is ActionOwnerDataToFillCoOwner1) return false

            return actionType == other.actionType
        }

        override fun hashCode(): Int {
            return actionType.hashCode()
        }

        override fun toString(): String {
            return "ActionOwnerDataFragmentToFillCoOwnerFragment1(actionType=$actionType)"
        }
    }

    /**
     * Matches the first co-owner direction in key and argument and differs only in its action id,
     * fillCoOwner2Id.
     */
    private class ActionOwnerDataToFillCoOwner2(private val actionType: AutoFillCoOwnerViewType) :
        NavDirections {

        override val actionId: Int = OwnerDataActionIds.fillCoOwner2Id

        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    putParcelable("actionType", actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    putSerializable("actionType", actionType as Serializable)
                } else {
                    throw UnsupportedOperationException("${AutoFillCoOwnerViewType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionOwnerDataToFillCoOwner2) return false

            return actionType == other.actionType
        }

        override fun hashCode(): Int {
            return actionType.hashCode()
        }

        override fun toString(): String {
            return "ActionOwnerDataFragmentToFillCoOwnerFragment2(actionType=$actionType)"
        }
    }

    /**
     * Uses the snake-case key "upload_type" rather than a camel-case key, so the receiving side
     * must read exactly that name.
     */
    private class ActionOwnerDataToUpload(private val uploadType: AutoUploadDataType) :
        NavDirections {
        override val actionId: Int = OwnerDataActionIds.uploadId

        override val arguments: Bundle
            get() = Bundle().apply {
                // If the upload type fits neither Parcelable nor Serializable, the else branch
                // below throws with that type's name.
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    putSerializable("upload_type", uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException("${AutoUploadDataType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionOwnerDataToUpload) return false

            return uploadType == other.uploadType
        }

        override fun hashCode(): Int {
            return uploadType.hashCode()
        }

        override fun toString(): String {
            return "ActionOwnerDataFragmentToUploadDataFragment(uploadType=$uploadType)"
        }
    }


    /**
     * Each factory wraps its argument without any checks, so the validation happens only when
     * arguments is read.
     */
    companion object {
        fun actionToUpload(uploadType: AutoUploadDataType): NavDirections =
            ActionOwnerDataToUpload(uploadType = uploadType)

        fun actionToFillCoOwner1(actionType: AutoFillCoOwnerViewType): NavDirections =
            ActionOwnerDataToFillCoOwner1(actionType = actionType)

        fun actionToFillCoOwner2(actionType: AutoFillCoOwnerViewType): NavDirections =
            ActionOwnerDataToFillCoOwner2(actionType = actionType)


        fun actionToSolteZa(viewType: AutoFillOwnerViewType): NavDirections =
            ActionOwnerDataToSolteZa(viewType = viewType)


        /**
         * With ActionOnlyNavDirections, equality and hashing rest on the action id alone, because
         * there is no argument.
         */
        fun actionOwnerDataToOverview(): NavDirections = ActionOnlyNavDirections(
            OwnerDataActionIds.overviewId
        )

        // The names the owners' fragment calls them by; the overview is the correspondence address's step.
        fun toAutoFillOwnerDataSheet(autoFillOwnerViewType: AutoFillOwnerViewType) = actionToSolteZa(autoFillOwnerViewType)
        /**
         * This passes the co-owner view type through unchanged. Only the called factory decides
         * whether the first or the second co-owner sheet opens.
         */
        fun toFirstAutoFillCoOwnerDataSheet(autoFillCoOwnerViewType: AutoFillCoOwnerViewType) = actionToFillCoOwner1(autoFillCoOwnerViewType)
        fun toSecondAutoFillCoOwnerDataSheet(autoFillCoOwnerViewType: AutoFillCoOwnerViewType) = actionToFillCoOwner2(autoFillCoOwnerViewType)
        /**
         * The upload sheet receives the upload type under the "upload_type" key set above.
         */
        fun toContactAgreementUploadSheet(autoUploadDataType: AutoUploadDataType) = actionToUpload(autoUploadDataType)
        /**
         * This alias carries no arguments and navigates with overviewId alone.
         */
        fun toNoMatchingAddressSheet() = actionOwnerDataToOverview()
    }
}

/*
 * Builds the navigation actions that leave the variant summary screen, each pairing an action id
 * with its argument Bundle. The action classes are private, so the companion factories are the
 * only way to obtain them. Two actions carry one enum-typed argument each, while the overview
 * fallback carries none. The arguments getter builds a new Bundle on every read.
 */
package pl.jalralin.moje.feature.home.summary.variant

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs as HomeNavIds
import java.io.Serializable
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

internal abstract class VariantSummaryDirections {
    /**
     * As a data class, two instances with the same viewType compare equal.
     */
    private data class ActionVariantSummaryFragmentToFillOwnerFragment(
        val viewType: HomeFillOwnerViewType,
    ) : NavDirections {
        override val actionId: Int = HomeNavIds.actionVariantSummaryToFillOwner

        override val arguments: Bundle
            /**
             * Silences the compiler's warning about the casts below; the isAssignableFrom checks
             * decide at runtime which cast is used.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // The check tests the declared class, not the value, so every call takes the same
                // branch; Java enums implement Serializable, so an enum takes the putSerializable
                // branch unless it is also Parcelable.
                if (Parcelable::class.java.isAssignableFrom(HomeFillOwnerViewType::class.java)) {
                    bundle.putParcelable("view_type", viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeFillOwnerViewType::class.java)) {
                    bundle.putSerializable("view_type", viewType as Serializable)
                } else {
                    // Thrown when arguments is read, not when the direction object is created.
                    throw UnsupportedOperationException(
                        HomeFillOwnerViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return bundle
            }
    }

    /**
     * Same packing scheme as the owner action, under the key upload_type.
     */
    private data class ActionVariantSummaryFragmentToUploadDataFragment(
        val uploadType: HomeUploadDataType,
    ) : NavDirections {
        override val actionId: Int = HomeNavIds.actionVariantSummaryToUploadData

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    bundle.putParcelable("upload_type", uploadType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
                    bundle.putSerializable("upload_type", uploadType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HomeUploadDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return bundle
            }
    }

    companion object {
        /**
         * The return type is NavDirections so the private action class never leaks to callers.
         */
        fun toFillOwner(viewType: HomeFillOwnerViewType): NavDirections = ActionVariantSummaryFragmentToFillOwnerFragment(viewType)

        fun toUploadData(uploadType: HomeUploadDataType): NavDirections = ActionVariantSummaryFragmentToUploadDataFragment(uploadType)

        /**
         * Action-only directions carry no arguments, so the overview destination receives an empty
         * Bundle.
         */
        fun toSummaryFallback(): NavDirections = ActionOnlyNavDirections(HomeNavIds.actionVariantSummaryToOverview)
    }
}

/*
 * Creates the navigation directions for leaving the first co-owner address screen: either a
 * forward action to the second co-owner screen that carries a view type, or a back action with no
 * arguments.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import autoresources.ActionIds
import java.io.Serializable

abstract class AutoFillCoOwner1Directions {

    private data class ActionAutoFillCoOwnerAddressFragment1ToAutoFillCoOwnerAddressFragment2(
        val actionType: AutoFillCoOwnerViewType
    ) : NavDirections {

        override val actionId: Int =
            ActionIds.action_autoFillCoOwnerAddressFragment1_to_autoFillCoOwnerAddressFragment2

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // For the enum shown, this test is false, because a Kotlin enum is Serializable
                // but not Parcelable. The value is therefore stored with putSerializable under the
                // same "actionType" key.
                if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    bundle.putParcelable("actionType", actionType as Parcelable)
                    return bundle
                }
                if (!Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
                    throw UnsupportedOperationException(
                        AutoFillCoOwnerViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("actionType", actionType as Serializable)
                return bundle
            }
    }

    companion object {

        /**
         * Callers see only NavDirections. The private data class gives equality based on the
         * carried view type.
         */
        fun actionWithType(actionType: AutoFillCoOwnerViewType): NavDirections =
            ActionAutoFillCoOwnerAddressFragment1ToAutoFillCoOwnerAddressFragment2(actionType = actionType)

        fun actionBack(): NavDirections =
            ActionOnlyNavDirections(ActionIds.action_autoFillCoOwnerAddressFragment1_back)
    }
}

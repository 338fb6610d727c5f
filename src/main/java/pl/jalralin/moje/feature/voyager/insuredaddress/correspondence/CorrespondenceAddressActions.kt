/*
 * Builds the navigation directions for leaving the correspondence address step, one for each of
 * two destinations; neither carries arguments, so each wraps only an action id.
 */
package pl.jalralin.moje.feature.voyager.insuredaddress.correspondence

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class CorrespondenceAddressActions {
    companion object {
        fun withAddress(): NavDirections =
            ActionOnlyNavDirections(
                ViewResources.action_correspondence_with_address,
            )

        fun withoutAddress(): NavDirections =
            ActionOnlyNavDirections(
                ViewResources.action_correspondence_without_address,
            )
    }
}

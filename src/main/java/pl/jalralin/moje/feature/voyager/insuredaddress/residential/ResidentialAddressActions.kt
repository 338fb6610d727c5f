/*
 * Supplies the single argument-free navigation action that leaves the residential address step.
 */
package pl.jalralin.moje.feature.voyager.insuredaddress.residential

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class ResidentialAddressActions {
    companion object {
        fun toNextStep(): NavDirections =
            ActionOnlyNavDirections(
                ViewResources.action_residential_next,
            )
    }
}

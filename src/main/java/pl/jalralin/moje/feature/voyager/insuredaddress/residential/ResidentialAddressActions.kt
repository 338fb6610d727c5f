package pl.jalralin.moje.feature.voyager.insuredaddress.residential

import a2.a_2
import a2.u_2
import resources.ViewResources

/**
 * Holds the single navigation action that leaves the residential address step.
 */
abstract class ResidentialAddressActions {
    companion object {
        fun toNextStep(): u_2 =
            a_2(
                ViewResources.action_residential_next,
            )
    }
}

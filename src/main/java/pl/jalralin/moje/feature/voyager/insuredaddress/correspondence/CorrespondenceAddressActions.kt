package pl.jalralin.moje.feature.voyager.insuredaddress.correspondence

import a2.a_2
import a2.u_2
import resources.ViewResources

/**
 * Navigation actions for the two branches that leave the correspondence address step.
 */
abstract class CorrespondenceAddressActions {
    companion object {
        fun withAddress(): u_2 =
            a_2(
                ViewResources.action_correspondence_with_address,
            )

        fun withoutAddress(): u_2 =
            a_2(
                ViewResources.action_correspondence_without_address,
            )
    }
}

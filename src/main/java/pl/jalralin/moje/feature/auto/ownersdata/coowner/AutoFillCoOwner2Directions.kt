/*
 * Supplies the only action for the second co-owner address screen, a move to the next step with no
 * arguments.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import autoresources.ActionIds

abstract class AutoFillCoOwner2Directions {

    companion object {

        fun actionNext(): NavDirections =
            ActionOnlyNavDirections(ActionIds.action_autoFillCoOwnerAddressFragment2_next)
    }
}

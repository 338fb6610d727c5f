/*
 * Builds the navigation action that leaves the participants data step. The sealed class only holds
 * this factory.
 */
package pl.jalralin.moje.feature.voyager.participantsdata

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

sealed class VoyagerParticipantsDataNavigation {
    companion object {
        fun createDestination(): NavDirections {
            return ActionOnlyNavDirections(
                ViewResources.participantsDataNextAction,
            )
        }
    }
}

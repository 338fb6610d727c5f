/*
 * Gives the way out of the insurer data screen as NavDirections with one fixed action and no
 * arguments.
 */
package pl.jalralin.moje.feature.voyager.insurerdata

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class VoyagerInsurerDataRoute {

    companion object RouteFactory {
        fun createRoute(): NavDirections {
            return ActionOnlyNavDirections(ViewResources.actionOwnerDataToOverview)
        }
    }
}

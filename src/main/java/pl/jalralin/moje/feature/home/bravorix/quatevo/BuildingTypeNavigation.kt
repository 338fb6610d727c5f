package pl.jalralin.moje.feature.home.bravorix.quatevo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs

/**
 * Navigation actions leading away from the other building type screen.
 */
abstract class BuildingTypeNavigation {
    companion object {
        /**
         * The action carries no arguments. The destination comes only from the action id.
         */
        fun createNavigationAction(): NavDirections {
            return ActionOnlyNavDirections(HomeNavArgs.buildingTypeActionId)
        }
    }
}

/*
 * Provides the one navigation action out of the vehicle type screen through a companion, so no
 * instance is needed.
 */
package pl.jalralin.moje.feature.auto.choosevehicletype

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.auto.R

/**
 * Navigation directions leaving the vehicle type screen.
 */
abstract class VehicleTypeRoutes {

    companion object {
        fun startDestination(): NavDirections =
            ActionOnlyNavDirections(R.id.action_choose_vehicle_type_to_next)
    }
}

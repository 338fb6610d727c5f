/*
 * Supplies the navigation directions for leaving the vehicle data step, as an action with no
 * arguments.
 */
package pl.jalralin.moje.feature.auto.vehicledata

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import autoresources.ActionIds

abstract class AutoVehicleDataFeature {

    companion object {
        fun createConfig(): NavDirections = ActionOnlyNavDirections(ActionIds.actionVehicleDataNext)
    }
}

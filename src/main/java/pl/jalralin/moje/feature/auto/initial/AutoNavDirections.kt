package pl.jalralin.moje.feature.auto.initial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.auto.R

/** Where the start screen goes once its vehicle data are uploaded: the vehicle found by its plate, or the vehicle's type to enter it. */
object AutoNavDirections {
    fun actionToInitialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_initialFragment_to_vehicleDataConfirmationFragment)

    fun actionToRecentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_initialFragment_to_chooseVehicleTypeFragment)
}

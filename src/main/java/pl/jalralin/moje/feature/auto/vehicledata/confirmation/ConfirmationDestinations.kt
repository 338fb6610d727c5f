/*
 * Provides NavDirections without arguments for the confirmation screen's two outcomes, confirm and
 * cancel, each wrapping one action id from the feature's resources and exposed through the
 * companion object.
 */
package pl.jalralin.moje.feature.auto.vehicledata.confirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.auto.R as AutoR

abstract class ConfirmationDestinations {

    companion object {

        fun confirmAction(): NavDirections =
            ActionOnlyNavDirections(AutoR.id.action_confirm)

        fun cancelAction(): NavDirections =
            ActionOnlyNavDirections(AutoR.id.action_cancel)
    }
}

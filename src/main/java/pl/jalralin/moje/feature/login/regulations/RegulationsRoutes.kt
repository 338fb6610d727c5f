/*
 * Supplies the navigation action the regulations screen follows when it is not hosted in the PIN
 * login activity.
 */
package pl.jalralin.moje.feature.login.regulations

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.attrs.PinLoginViewIds

abstract class RegulationsRoutes {

    companion object {
        /**
         * Carries only the action id, with no arguments.
         */
        fun regulationsRoute(): NavDirections =
            ActionOnlyNavDirections(PinLoginViewIds.actionRegulationsToNext)
    }
}

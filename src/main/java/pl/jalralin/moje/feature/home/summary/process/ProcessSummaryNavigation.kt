/*
 * Supplies this screen's single navigation action, an action-only direction with no arguments,
 * built from a HomeNavArgs action id.
 */
package pl.jalralin.moje.feature.home.summary.process

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs

abstract class HomeProcessSummaryFragmentDirections {
    companion object {
        fun actionOwnerDataToOverview(): NavDirections = ActionOnlyNavDirections(HomeNavArgs.ownerDataToOverviewAction)
    }
}

/*
 * Builds the entry navigation for the home area: an argument-free action that points at the
 * overview destination.
 */
package pl.jalralin.moje.feature.home.initial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs

abstract class InitialFeature {
    companion object {
        fun createScreen(): NavDirections {
            return ActionOnlyNavDirections(HomeNavArgs.OVERVIEW)
        }
    }
}

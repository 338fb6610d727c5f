/*
 * Builds argument-free navigation directions, each wrapping a different HomeNavArgs destination
 * id; the three methods differ only in that id.
 */
package pl.jalralin.moje.feature.home.bravorix.subjectofinsurance

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs

abstract class SubjectOfInsuranceFactory {

    companion object {

        /**
         * Each call returns a new ActionOnlyNavDirections, so callers never share an instance.
         */
        fun createFirstOption(): NavDirections {
            return ActionOnlyNavDirections(HomeNavArgs.HOME_PATH)
        }

        fun createSecondOption(): NavDirections {
            return ActionOnlyNavDirections(HomeNavArgs.HOME_PATH_WITHOUT_INTRODUCTION)
        }

        fun createThirdOption(): NavDirections {
            return ActionOnlyNavDirections(HomeNavArgs.HOME_PATH_ONLY_VIN)
        }
    }
}

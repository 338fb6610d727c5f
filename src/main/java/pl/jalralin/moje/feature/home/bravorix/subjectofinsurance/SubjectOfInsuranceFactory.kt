package pl.jalralin.moje.feature.home.bravorix.subjectofinsurance

import a2.ActionOwnerDataToOverview
import a2.NavDirections
import app.resources.ids.HomeNavArgs

/**
 * All three options build the same action; they differ only in the HomeNavArgs value passed to it.
 */
abstract class SubjectOfInsuranceFactory {

    companion object {

        fun createFirstOption(): NavDirections {
            return ActionOwnerDataToOverview(HomeNavArgs.HOME_PATH)
        }

        fun createSecondOption(): NavDirections {
            return ActionOwnerDataToOverview(HomeNavArgs.HOME_PATH_WITHOUT_INTRODUCTION)
        }

        fun createThirdOption(): NavDirections {
            return ActionOwnerDataToOverview(HomeNavArgs.HOME_PATH_ONLY_VIN)
        }
    }
}

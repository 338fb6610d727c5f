/*
 * Provides argument-free navigation directions from the travel purpose screen, one to the next
 * step and one to the more-information screen, each wrapping a fixed action id from ViewResources.
 */
package pl.jalralin.moje.feature.voyager.purpose

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class TravelPurposeNavigationActions {

  companion object {
    fun nextStepAction(): NavDirections =
      ActionOnlyNavDirections(ViewResources.actionTravelPurposeToNextStep)

    fun moreInformationAction(): NavDirections =
      ActionOnlyNavDirections(ViewResources.actionTravelPurposeToMoreInformation)
  }
}

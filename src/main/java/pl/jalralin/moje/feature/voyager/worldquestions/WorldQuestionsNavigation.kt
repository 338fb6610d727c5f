/*
 * Builds the directions that leave the world questions step; ActionOnlyNavDirections carries only
 * the action ID, with no arguments.
 */
package pl.jalralin.moje.feature.voyager.worldquestions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class WorldQuestionsNavigation {

    companion object {

        fun createNavigation(): NavDirections {
            return ActionOnlyNavDirections(ViewResources.action_world_questions_next)
        }
    }
}

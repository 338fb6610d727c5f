/*
 * Builds the one navigation action from the assistance-information screen to the more-information
 * screen. It passes a toolbar title and HTML text under "toolbar_title" and "html_text", and makes
 * a fresh Bundle on each read of arguments. The class is private, so callers see only the
 * NavDirections returned by createMoreInformation.
 */
package pl.jalralin.moje.feature.voyager.variant.assistance

import androidx.navigation.NavDirections
import android.os.Bundle
import resources.ViewResources

abstract class AssistanceActions {
    private data class ActionAssistanceMoreInformationToMoreInformation(
        val toolbarTitle: String?,
        val htmlText: String?
    ) : NavDirections {
        override val actionId: Int = ViewResources.a_assistance_more_information_to_more_information

        override val arguments: Bundle get() = Bundle().apply {
            putString("toolbar_title", this@ActionAssistanceMoreInformationToMoreInformation.toolbarTitle)
            putString("html_text", this@ActionAssistanceMoreInformationToMoreInformation.htmlText)
        }
    }

    companion object AssistanceActionFactory {
        fun createMoreInformation(toolbarTitle: String?, htmlText: String?): NavDirections =
            ActionAssistanceMoreInformationToMoreInformation(toolbarTitle, htmlText)
    }
}

/*
 * Builds the navigation directions that take the travel-date screen to the more-information
 * destination, with an optional toolbar title and HTML text as arguments. The action class is
 * private, so the companion's create is the only way to build one, and callers only ever see it as
 * NavDirections.
 */
package pl.jalralin.moje.feature.voyager.date

import androidx.navigation.NavDirections
import android.os.Bundle
import resources.R

abstract class TravelDateActions {

    private class ToMoreInformationAction(
            private val toolbarTitle: String?,
            private val htmlText: String?,
    ) : NavDirections {

        override val actionId: Int = R.id.action_travelDateToMoreInformation

        /**
         * Each read builds a new Bundle, and a null title or text is stored as null under its key.
         * The destination has to read the same key names.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("toolbar_title", toolbarTitle)
            putString("html_text", htmlText)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMoreInformationAction) return false

            if (toolbarTitle != other.toolbarTitle) return false
            if (htmlText != other.htmlText) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both fields with the usual 31 multiplier and counts null as 0, so two
            // actions that equals treats as equal also get the same hash.
            var result = toolbarTitle?.hashCode() ?: 0
            result = 31 * result + (htmlText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionTravelDateToMoreInformation(toolbarTitle=$toolbarTitle, htmlText=$htmlText)"
        }
    }

    /**
     * This is the only way to build the private action; callers get it typed only as NavDirections.
     */
    companion object TravelDateActionFactory {

        fun create(
                toolbarTitle: String?,
                htmlText: String?,
        ): NavDirections = ToMoreInformationAction(
                toolbarTitle = toolbarTitle,
                htmlText = htmlText,
        )

    }
}

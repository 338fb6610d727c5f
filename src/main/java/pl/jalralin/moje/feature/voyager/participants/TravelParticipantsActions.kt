/*
 * Builds navigation directions out of the travel participants step. One action carries a toolbar
 * title and HTML text to the more-information destination, and the other moves to the next step
 * with no arguments. Callers only get the NavDirections interface from the companion factory,
 * because the concrete action class is private.
 */
package pl.jalralin.moje.feature.voyager.participants

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import voyagerres.VoyagerIds

abstract class TravelParticipantsActions {

    /**
     * Both values are nullable and are written to the bundle as they are, so a null reaches the
     * destination as a null string.
     */
    private class MoreInformationAction(
        private val toolbarTitle: String?,
        private val htmlText: String?
    ) : NavDirections {
        override val actionId: Int = VoyagerIds.actionTravelParticipantsToMoreInformation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key strings must match the argument names that the destination reads, or
                // the values arrive missing.
                result.putString("toolbar_title", this.toolbarTitle)
                result.putString("html_text", this.htmlText)
                return result
            }

        /**
         * Equality is by value, so two actions with the same title and text are equal even when
         * they are separate instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MoreInformationAction) return false
            if (this.toolbarTitle != other.toolbarTitle) return false
            if (this.htmlText != other.htmlText) return false
            return true
        }

        /**
         * A null field adds 0, so with both fields null the result is 31 * 0 + 0 = 0.
         */
        override fun hashCode(): Int {
            var result = toolbarTitle?.hashCode() ?: 0
            result = 31 * result + (htmlText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionTravelParticipantsToMoreInformation(toolbarTitle=$toolbarTitle, htmlText=$htmlText)"
        }
    }

    companion object factory {
        fun toMoreInformation(toolbarTitle: String?, htmlText: String?): NavDirections {
            return MoreInformationAction(
                toolbarTitle,
                htmlText
            )
        }

        /**
         * No arguments are bundled because ActionOnlyNavDirections carries only the action id.
         */
        fun createEmpty(): NavDirections {
            return ActionOnlyNavDirections(VoyagerIds.actionTravelParticipantsToNextStep)
        }
    }
}

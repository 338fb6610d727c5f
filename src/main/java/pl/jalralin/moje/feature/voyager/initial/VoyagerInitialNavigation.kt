/*
 * Builds the NavDirections used by the voyager initial screen. Country and worldwide info are
 * plain action-only directions with no arguments. The more-information direction is a private
 * class that carries a toolbar title and HTML text as Bundle arguments, and it compares by value.
 */
package pl.jalralin.moje.feature.voyager.initial

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import voyagerres.R

abstract class VoyagerInitialNavigation {

    /**
     * Both values are optional; a null is stored in the Bundle as a null string rather than being
     * left out.
     */
    private class MoreInformationAction(
        private val toolbarTitle: String?,
        private val htmlText: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_initial_to_more_information

        /**
         * A new Bundle is built on every read, under the keys "toolbar_title" and "html_text",
         * which the destination must read back.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("toolbar_title", this.toolbarTitle)
                result.putString("html_text", this.htmlText)
                return result
            }

        /**
         * Two actions are equal when both strings match, with null equal to null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MoreInformationAction) return false
            if (toolbarTitle != other.toolbarTitle) return false
            if (htmlText != other.htmlText) return false
            return true
        }

        override fun hashCode(): Int {
            // A null field counts as 0. For example, with both fields null the hash is 31 * 0 + 0
            // = 0.
            var result: Int = (toolbarTitle?.hashCode() ?: 0)
            result = 31 * result + (htmlText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionInitialToMoreInformation(" +
                    "toolbarTitle=$toolbarTitle, " +
                    "htmlText=$htmlText)"
        }
    }

    companion object {
        fun toCountryInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_initial_to_country_info)

        fun moreInformation(title: String?, text: String?): NavDirections =
            MoreInformationAction(title, text)

        fun toWorldwideInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_initial_to_worldwide_info)
    }
}

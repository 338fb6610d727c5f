/*
 * Builds the navigation action that carries cookie content and the consent-changed flag from the
 * settings screen to the content screen. Callers only ever see a NavDirections from create. The
 * private implementation packs both values into a Bundle under fixed string keys, so the receiving
 * side must read those same keys.
 */
package pl.jalralin.moje.feature.cookies.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import destinations.CookiesViewIds

abstract class CookiesSettingsActions {

    companion object {

        fun create(cookieContent: String, hasAnyConsentChanged: Boolean): NavDirections {
            return ToCookiesContentAction(cookieContent, hasAnyConsentChanged)
        }
    }

    private class ToCookiesContentAction(
        private val cookieContent: String,
        private val hasAnyConsentChanged: Boolean,
    ) : NavDirections {

        override val actionId: Int = CookiesViewIds.actionCookiesSettingsToCookiesContent

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("cookie_content", cookieContent)
                putBoolean("has_any_consent_changed", hasAnyConsentChanged)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCookiesContentAction) return false

            return (cookieContent == other.cookieContent) &&
                (hasAnyConsentChanged == other.hasAnyConsentChanged)

        }

        /**
         * Combines the same two fields that equals compares, so equal actions always produce equal
         * hashes.
         */
        override fun hashCode(): Int {
            return cookieContent.hashCode() * 31 +
                hasAnyConsentChanged.hashCode()
        }

        override fun toString(): String {
            return "ActionCookiesSettingsToCookiesContent(" +
                "cookieContent=$cookieContent, " +
                "hasAnyConsentChanged=$hasAnyConsentChanged)"
        }
    }
}

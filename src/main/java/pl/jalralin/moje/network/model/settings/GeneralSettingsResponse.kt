/*
 * Gson model for general settings, holding dashboard flags, a claim permission, an optional list
 * of link items and a user profile. hasLinkItem checks for a key without logging. getLinkItem and
 * isLinkItemVisible log an error when the key is missing. getClaimsTopButtons picks visible claim
 * links in a set order.
 */
package pl.jalralin.moje.network.model.settings

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import app.navigation3.Screen
import logging.AppLogger
import pl.jalralin.moje.core.model.applinks.AppLinkItem

@Keep
data class GeneralSettingsResponse(
    @SerializedName("dashboard")
    val dashboardSettings: DashboardSettings = DashboardSettings(),
    val canClaim: Boolean = false,
    val links: List<AppLinkItem>? = null,
    val userProfile: UserProfile? = UserProfile()
) {
    /**
     * Unlike getLinkItem, this lookup logs nothing, so it suits links that may be absent; null
     * links give false.
     */
    fun hasLinkItem(key: Screen): Boolean = links?.any { it.key == key } ?: false

    fun isLinkItemVisible(key: Screen): Boolean = getLinkItem(key)?.isVisible ?: false

    fun getLinkItem(key: Screen): AppLinkItem? {
        val linkItem = links?.find { it.key == key }
        if (linkItem == null) {
            // A missing key, including when links is null, is reported with the key name, and then
            // null is returned.
            AppLogger.logErrorWithParams(
                IllegalStateException("Specified LinkItem not found in settings"),
                mapOf(Pair("LinkKey", key.name)),
                sendToFirebase = true
            )
        }
        return linkItem
    }

    // Visible claim links in a fixed order, at most three of them.
    fun getClaimsTopButtons(): List<AppLinkItem> {
        val orderedClaimsLinks = mutableListOf<AppLinkItem>()
        val visibleLinks = links?.filter { it.isVisible } ?: emptyList()
        with(orderedClaimsLinks) {
            visibleLinks.find { it.key == Screen.VEHICLE_CLAIMS }?.let { add(it) }
            visibleLinks.find { it.key == Screen.WEALTH_CLAIMS }?.let { add(it) }
            visibleLinks.find { it.key == Screen.PEOPLE_CLAIMS }?.let { add(it) }
            visibleLinks.find { it.key == Screen.CLAIM_REPORT }?.let { add(it) }

            // If all four are visible, CLAIM_REPORT is the one dropped; find keeps only the first
            // match for each key.
            return take(3)
        }
    }
}

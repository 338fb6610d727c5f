/*
 * Models the general settings: dashboard flags, a claim flag, an optional list of link items and a
 * user profile. getClaimsTopButtons picks visible claims links in a fixed order. getLinkItem logs
 * an event when a key is missing, and isLinkItemVisible builds on it.
 */
package pl.jalralin.moje.feature.settings.general

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import links.HealthLinkType
import logging.AppLogger
import pl.jalralin.moje.feature.settings.model.LinkItem

@Keep
data class GeneralSettingsResponse(
    @SerializedName("dashboard")
    val dashboardSettings: DashboardSettings = DashboardSettings(),
    val canClaim: Boolean = false,
    val links: List<LinkItem>? = null,
    val userProfile: UserProfile? = UserProfile()
) {

    /**
     * Returns up to 3 visible claims link items for the top buttons, in a fixed key order
     */
    fun getClaimsTopButtons(): List<LinkItem> {
        val list = mutableListOf<LinkItem>()
        // Hidden links are dropped first, so a visible duplicate later in the list can still be
        // picked.
        val links = links?.filter { it.isVisible } ?: listOf()

        links.firstOrNull { it.key == HealthLinkType.VEHICLE_CLAIMS }?.let { list.add(it) }
        links.firstOrNull { it.key == HealthLinkType.WEALTH_CLAIMS }?.let { list.add(it) }
        links.firstOrNull { it.key == HealthLinkType.PEOPLE_CLAIMS }?.let { list.add(it) }
        links.firstOrNull { it.key == HealthLinkType.CLAIM_REPORT }?.let { list.add(it) }

        // With all four keys visible, take(3) drops CLAIM_REPORT.
        return list.take(3)
    }

    fun getLinkItem(key: HealthLinkType): LinkItem? = links?.firstOrNull { it.key == key }.also {
        if (it == null) AppLogger.logEvent("Specified LinkItem not found in settings", mapOf("LinkKey" to key.name))
    }

    fun hasLinkItem(key: HealthLinkType): Boolean {
        // Unlike getLinkItem, this ignores visibility and logs nothing.
        return links?.any { it.key == key } ?: false
    }

    fun isLinkItemVisible(key: HealthLinkType): Boolean {
        return getLinkItem(key)?.isVisible ?: false
    }
}

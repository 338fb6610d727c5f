/*
 * Carries the sport module's settings: status, offers, dashboard configuration, app links and a
 * code regeneration interval. activitiesTopButtons picks up to two visible links by screen key,
 * and regenerationCodeTimeInMillis turns the stored seconds into milliseconds.
 */
package pl.jalralin.moje.network.model.settings

import androidx.annotation.Keep

import app.navigation3.findVisibleByKey
import app.navigation3.Screen
import app.sport.SportStatus

import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.network.model.common.DashboardConfiguration
import pl.jalralin.moje.network.model.sport.SportOffers

import java.util.concurrent.TimeUnit

@Keep
data class SportSettingsResponse(
    val sportModuleState: SportStatus? = null,
    val offers: SportOffers? = null,
    private val regenerationCodeTime: Long = TimeUnit.MILLISECONDS.toSeconds(REGENERATION_TIME_DEFAULT_VALUE),
    val dashboardConfiguration: DashboardConfiguration? = null,
    val links: List<AppLinkItem>? = emptyList()
) {
    /**
     * The list is rebuilt on each access. Favorites comes first, then activity search, and each is
     * left out when links is null or no visible match is found.
     */
    val activitiesTopButtons: List<AppLinkItem>
        get() = buildList {
            links?.let { findVisibleByKey(it, Screen.CHECK_SPORT_FAVORITES) }?.let { add(it) }
            links?.let { findVisibleByKey(it, Screen.FIND_SPORT_ACTIVITIES) }?.let { add(it) }
        }

    // regenerationCodeTime is given in seconds
    val regenerationCodeTimeInMillis: Long
        get() = TimeUnit.SECONDS.toMillis(regenerationCodeTime)

    /**
     * With the default, 300000 ms is stored as 300 seconds, and regenerationCodeTimeInMillis
     * returns 300000 again.
     */
    companion object {
        // Given in milliseconds; converted to seconds when used as the regenerationCodeTime
        // default.
        const val REGENERATION_TIME_DEFAULT_VALUE = 300000L
    }
}

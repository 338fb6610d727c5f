/*
 * Holds sport settings: module state, offers, dashboard configuration, links and a code
 * regeneration interval that is stored in seconds. The class picks the activity buttons out of the
 * links and turns the stored interval back into milliseconds.
 */
package pl.jalralin.moje.feature.settings.sport

import androidx.annotation.Keep
import links.HealthLinkType
import links.findLink
import pl.jalralin.moje.feature.settings.model.LinkItem
import pl.jalralin.moje.models.DashboardConfiguration
import pl.jalralin.moje.sport.models.SportOffers
import sportmodule.SportModuleState
import java.util.concurrent.TimeUnit

@Keep
data class SportSettingsResponse(
    val sportModuleState: SportModuleState?,
    val offers: SportOffers,
    private val regenerationCodeTime: Long = TimeUnit.MILLISECONDS.toSeconds(REGENERATION_TIME_DEFAULT_VALUE),
    val dashboardConfiguration: DashboardConfiguration?,
    val links: List<LinkItem>? = emptyList()
) {

    /**
     * The favorites link always comes before the find-activities link. A missing link or a null
     * links list adds nothing, so the result holds zero, one or two items.
     */
    fun getActivitiesTopButtons(): List<LinkItem> =
        mutableListOf<LinkItem?>().apply {
            add(links?.let { findLink(it, HealthLinkType.CHECK_SPORT_FAVORITES) })
            add(links?.let { findLink(it, HealthLinkType.FIND_SPORT_ACTIVITIES) })
        }.filterNotNull()

    // regenerationCodeTime is given in seconds
    fun getRegenerationCodeTimeInMillis(): Long = TimeUnit.SECONDS.toMillis(regenerationCodeTime)

    /**
     * Example: the default of 300_000 ms becomes 300 s in the constructor, and
     * getRegenerationCodeTimeInMillis turns it back into 300_000.
     */
    companion object {
        // Given in milliseconds; converted to seconds when used as the regenerationCodeTime
        // default.
        const val REGENERATION_TIME_DEFAULT_VALUE = 300_000L
    }
}

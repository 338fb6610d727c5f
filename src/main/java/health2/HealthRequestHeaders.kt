/*
 * Turns health settings into a JSON array of header items: one for the account holder and one per
 * child, each only when its cengurId is non-null. The list is built lazily on the first toString
 * call and then reused, so later changes to the settings object are not reflected.
 */
package health2

import com.google.gson.Gson
import pl.jalralin.moje.network.model.health.HealthRequestHeaderItem
import pl.jalralin.moje.network.model.settings.Children
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class HealthRequestHeaders(
    healthSettings: HealthSettingsResponse, private val gson: Gson
) {

    private val headerItems by lazy { buildHeaderItems(healthSettings) }

    private fun buildHeaderItems(healthSettings: HealthSettingsResponse): List<HealthRequestHeaderItem> {
        val result = mutableListOf<HealthRequestHeaderItem>()
        healthSettings.cengurId?.let { result.add(HealthRequestHeaderItem(it, healthSettings.fullName)) }
        // Children follow the holder in their list order; a null children list adds nothing.
        healthSettings.children?.forEach { child: Children ->
            child.cengurId?.let { result.add(HealthRequestHeaderItem(it, child.fullName)) }
        }
        return result
    }

    override fun toString(): String {
        return gson.toJson(headerItems)
    }
}

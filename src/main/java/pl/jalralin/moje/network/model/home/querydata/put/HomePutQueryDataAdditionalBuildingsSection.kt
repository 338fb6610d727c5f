/*
 * Pairs a nullable type string with one non-null additional building record.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQueryDataAdditionalBuildingsSection(
    val type: String?,
    val additionalBuilding: HomePutQueryDataAdditionalBuilding
)

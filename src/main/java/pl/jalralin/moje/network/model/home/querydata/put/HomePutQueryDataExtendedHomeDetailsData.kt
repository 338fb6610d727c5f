package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

/**
 * Extended home details section of the home query data.
 */
@Keep
data class HomePutQueryDataExtendedHomeDetailsData(
    val type: String?,
    val closedState: Boolean?,
    val generalRenovation: Boolean?,
    val needCession: Boolean?,
    val photovoltaics: Boolean?,
    val propertyHasAlarm: Boolean?,
    val meetsSafetyRequirements: Boolean?
)

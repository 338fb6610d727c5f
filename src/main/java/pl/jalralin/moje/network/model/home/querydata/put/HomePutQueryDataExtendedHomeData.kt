package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import floor.FloorType

/**
 * Extended home data section of the home query data.
 */
@Keep
data class HomePutQueryDataExtendedHomeData(
    val type: String?,
    val area: Double?,
    val constructionYear: Int?,
    val floorType: FloorType?,
    val forRent: Boolean?,
    val propertyValue: Int?,
    val wallAndRoofFlammable: Boolean?,
    val terracedOrSemiDetached: Boolean?
)

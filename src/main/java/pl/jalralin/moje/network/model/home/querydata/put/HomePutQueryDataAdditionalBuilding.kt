/*
 * Carries the details of one additional building as nullable fields; @Keep stops code shrinking
 * from renaming them.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQueryDataAdditionalBuilding(
    val area: Int?,
    val constructionYear: Int?,
    val propertyValue: Int?,
    val inConstruction: Boolean?,
    val businessActivityInProperty: Boolean?,
    val flammable: Boolean?,
    val meetsSafetyRequirements: Boolean?
)

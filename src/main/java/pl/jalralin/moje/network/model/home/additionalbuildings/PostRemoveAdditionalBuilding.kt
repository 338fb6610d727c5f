/*
 * Names one additional building to remove by its building id and premises id, both of which are
 * nullable.
 */
package pl.jalralin.moje.network.model.home.additionalbuildings

import androidx.annotation.Keep

@Keep
data class PostRemoveAdditionalBuilding(
    val additionalBuildingId: Long?,
    val premisesId: Long?
)

/*
 * Wraps a list of building-removal entries into a single request object.
 */
package pl.jalralin.moje.network.model.home.additionalbuildings

import androidx.annotation.Keep

@Keep
data class PostRemoveAdditionalBuildingRequest(
    val buildings: List<PostRemoveAdditionalBuilding>
)

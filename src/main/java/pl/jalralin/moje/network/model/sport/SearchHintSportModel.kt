/*
 * Holds one search hint, either a location or a facility, with optional distance, coordinates and
 * address.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class SearchHintSportModel(
        val id: Long?,
        val name: String,
        val type: SearchHintType,
        val distance: Int? = null,
        val longitude: Double? = null,
        val latitude: Double? = null,
        val address: String? = null
)

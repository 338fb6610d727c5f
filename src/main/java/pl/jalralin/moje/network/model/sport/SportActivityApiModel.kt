/*
 * Describes a sport activity with its subscriber ids, an optional description and duration in
 * minutes, and surcharge and discount amounts kept as strings.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class SportActivityApiModel(
        val id: Long,
        val name: String,
        val description: String? = null,
        val subscriberIds: List<Long>,
        val activityDurationInMinutes: Int? = null,
        val surchargeAmount: String? = null,
        val discountAmount: String? = null
)

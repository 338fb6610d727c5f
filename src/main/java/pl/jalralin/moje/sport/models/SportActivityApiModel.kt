/*
 * Holds one sport activity as sent by the API; the description, the duration and both amounts may
 * be missing and default to null.
 */
package pl.jalralin.moje.sport.models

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

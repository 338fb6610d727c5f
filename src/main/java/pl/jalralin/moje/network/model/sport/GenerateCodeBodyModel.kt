/*
 * Request body for a code for one activity at one facility, with an optional subscription.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class GenerateCodeBodyModel(
    val activityId: Long,
    val facilityId: Long,
    val subscriptionId: Long?
)

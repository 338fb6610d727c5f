/*
 * Holds a company name with its parent subscription and related subscriptions.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
data class SubscriptionDetailsDTO(
    val companyName: String,
    val parentSubscriptionDTO: SubscriptionDTO,
    val relatedSubscriptionDataDTOs: List<SubscriptionDTO>
)

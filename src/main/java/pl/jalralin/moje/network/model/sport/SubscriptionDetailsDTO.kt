/*
 * Groups a company name with a parent subscription and the subscriptions related to it.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class SubscriptionDetailsDTO(
    val companyName: String,
    val parentSubscriptionDTO: SubscriptionDTO,
    val relatedSubscriptionDataDTOs: List<SubscriptionDTO>
)

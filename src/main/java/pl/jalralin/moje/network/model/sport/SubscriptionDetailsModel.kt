package pl.jalralin.moje.network.model.sport

import a7.c_2
import androidx.annotation.Keep

/**
 * The annotation string differs from the property name; renaming the property leaves it unchanged.
 */
@Keep
data class SubscriptionDetailsModel(
    @c_2("subscriptionDetailsDTO")
    val subscriptionDetails: List<SubscriptionDetailsDTO>
)

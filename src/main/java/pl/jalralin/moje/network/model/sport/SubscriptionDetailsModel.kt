/*
 * Wraps a list of subscription details that Gson reads from the JSON key subscriptionDetailsDTO.
 */
package pl.jalralin.moje.network.model.sport

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SubscriptionDetailsModel(
    @SerializedName("subscriptionDetailsDTO")
    val subscriptionDetails: List<SubscriptionDetailsDTO>
)

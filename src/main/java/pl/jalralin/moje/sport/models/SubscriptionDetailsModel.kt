/*
 * Gson maps the JSON key subscriptionDetailsDTO onto this list of subscription details.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionDetailsModel(
    @SerializedName("subscriptionDetailsDTO") val subscriptionDetails: List<SubscriptionDetailsDTO>
)

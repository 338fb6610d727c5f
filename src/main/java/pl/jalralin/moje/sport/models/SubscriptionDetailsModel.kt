package pl.jalralin.moje.sport.models

import androidx.annotation.Keep
import mc.c_2

@Keep
data class SubscriptionDetailsModel(
    @c_2("subscriptionDetailsDTO") val subscriptionDetails: List<SubscriptionDetailsDTO>
)

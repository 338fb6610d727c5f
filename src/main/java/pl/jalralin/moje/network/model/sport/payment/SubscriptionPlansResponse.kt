/*
 * Wraps a nullable list of UpcomingPayment entries, null by default.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep

@Keep
data class SubscriptionPlansResponse(
    val upcomingPayments: List<UpcomingPayment>? = null,
)

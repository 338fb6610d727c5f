/*
 * Wraps a required, non-null list of strings; an empty list is allowed.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep

@Keep
data class SubscriptionPaymentRequest(
    val upcomingPaymentItems: List<String>,
)

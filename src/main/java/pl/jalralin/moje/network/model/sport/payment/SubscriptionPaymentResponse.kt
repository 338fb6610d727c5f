/*
 * Holds an optional transaction identifier, null when not supplied.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep

@Keep
data class SubscriptionPaymentResponse(
    val transactionId: String? = null,
)

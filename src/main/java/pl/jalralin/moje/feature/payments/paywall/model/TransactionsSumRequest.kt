/*
 * Wraps a list of payment item strings in one request object.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
data class TransactionsSumRequest(
    val paymentItems: List<String>
)

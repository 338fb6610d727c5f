/*
 * Wraps a non-null list of payment item strings for a sum request.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class TransactionsSumRequest(val paymentItems: List<String>)

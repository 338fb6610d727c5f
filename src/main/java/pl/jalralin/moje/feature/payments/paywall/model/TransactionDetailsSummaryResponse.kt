/*
 * Carries a transaction summary: its items, total amount, payer and an item limit, all nullable.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
data class TransactionDetailsSummaryResponse(
    val maxTransactionItems: Int?,
    val items: List<TransactionItem>?,
    val totalAmount: PaymentAmount?,
    val payer: PayerPerson?,
)

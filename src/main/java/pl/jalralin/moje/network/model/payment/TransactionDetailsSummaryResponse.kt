/*
 * Summarises a transaction for the paywall with a nullable maxTransactionItems count, the item
 * list, the total amount and the payer, all nullable.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PayerPerson
import pl.jalralin.moje.core.model.paywall.PaymentAmount
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem

@Keep
data class TransactionDetailsSummaryResponse(
    val maxTransactionItems: Int?,
    val items: List<PaywallTransactionItem>?,
    val totalAmount: PaymentAmount?,
    val payer: PayerPerson?
)

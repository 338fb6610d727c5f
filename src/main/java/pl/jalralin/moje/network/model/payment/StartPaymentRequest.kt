/*
 * Bundles the chosen payment method, payment items, agreements and an encrypted agreements string
 * for starting a payment.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class StartPaymentRequest(
    val paymentMethod: StartTransactionPaymentMethod?,
    val paymentItems: List<String>?,
    val agreements: List<PaymentMethodAgreement>?,
    val agreementsEncrypted: String?
)

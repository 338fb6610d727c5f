/*
 * Bundles a payment method, item strings, agreements and an encrypted agreements string; every
 * field is nullable, with no defaults.
 */
package pl.jalralin.moje.feature.payments.paymentstart.model

import androidx.annotation.Keep

import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodAgreement

@Keep
data class StartPaymentRequest(
    val paymentMethod: StartTransactionPaymentMethod?,
    val paymentItems: List<String>?,
    val agreements: List<PaymentMethodAgreement>?,
    val agreementsEncrypted: String?
)

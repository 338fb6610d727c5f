/*
 * Describes the payment method used to start a transaction; all seven fields are nullable yet have
 * no defaults.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class StartTransactionPaymentMethod(
    val type: PaymentMethodType?,
    val paymentMethodId: String?,
    val savedPaymentMethodId: String?,
    val savePaymentMethod: Boolean?,
    val mobileAppKey: String?,
    val code: String?,
    val token: String?
)

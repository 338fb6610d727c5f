/*
 * Carries a method type, two ids, a save flag, an app key, a code and a token, all nullable with
 * no defaults.
 */
package pl.jalralin.moje.feature.payments.paymentstart.model

import androidx.annotation.Keep

import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodType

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

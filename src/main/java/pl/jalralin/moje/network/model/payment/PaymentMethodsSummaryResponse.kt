/*
 * Response wrapper whose only field is the nullable section of grouped payment methods.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class PaymentMethodsSummaryResponse(
    val paymentMethods: PaymentMethodsSection?
)

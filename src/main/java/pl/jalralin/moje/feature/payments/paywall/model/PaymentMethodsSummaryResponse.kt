/*
 * Wraps a nullable PaymentMethodsSection as a response's only field.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
data class PaymentMethodsSummaryResponse(
  val paymentMethods: PaymentMethodsSection?,
)

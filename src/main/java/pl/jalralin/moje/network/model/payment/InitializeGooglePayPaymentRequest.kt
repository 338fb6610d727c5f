/*
 * Request body carrying a list of payment item strings.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class InitializeGooglePayPaymentRequest(
  val paymentItems: List<String>)

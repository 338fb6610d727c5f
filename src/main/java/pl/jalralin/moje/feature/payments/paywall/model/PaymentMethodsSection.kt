/*
 * Groups payment methods into nullable per-category lists, plus saved methods and a card
 * registration flag; any field may be null.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.payment.SavedPaymentMethod

@Keep
data class PaymentMethodsSection(
  val bank: List<PaymentMethod>?,
  val blik: List<PaymentMethod>?,
  val card: List<PaymentMethod>?,
  val eWallet: List<PaymentMethod>?,
  val installment: List<PaymentMethod>?,
  val savedMethods: List<SavedPaymentMethod>?,
  val canRegisterCard: Boolean?,
)

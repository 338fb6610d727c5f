/*
 * Groups available payment methods by category, keeps saved methods as SavedPaymentMethod entries,
 * and flags whether a card can be registered.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class PaymentMethodsSection(
    val bank: List<PaymentMethod>?,
    val blik: List<PaymentMethod>?,
    val card: List<PaymentMethod>?,
    val eWallet: List<PaymentMethod>?,
    val installment: List<PaymentMethod>?,
    val savedMethods: List<SavedPaymentMethod>?,
    val canRegisterCard: Boolean?
)

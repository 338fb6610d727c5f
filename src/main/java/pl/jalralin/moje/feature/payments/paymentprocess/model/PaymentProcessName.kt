/*
 * Kinds of payment process, stored in PaymentDetails.processName and parcelled by constant name.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class PaymentProcessName {
    OFFER,
    POLICY,
    APPLICATION,
    INVOICE,
    RENEWAL_AGENT,
    RENEWAL,
    CART
}

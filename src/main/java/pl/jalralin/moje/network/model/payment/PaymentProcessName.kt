/*
 * Process kinds for PaymentDetails.processName, parcelled by constant name.
 */
package pl.jalralin.moje.network.model.payment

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

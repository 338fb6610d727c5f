/*
 * Product groups for a payment, parcelled in PaymentDetails by constant name.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class PaymentProductGroup {
    VOYAGER,
    AUTO,
    HOME,
    IK,
    OTHER,
    CART
}

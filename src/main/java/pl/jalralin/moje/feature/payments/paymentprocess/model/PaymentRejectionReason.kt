/*
 * Pairs an optional rejection code with an optional text reason.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
data class PaymentRejectionReason(
    val code: RejectionCode? = null,
    val reason: String? = null
)

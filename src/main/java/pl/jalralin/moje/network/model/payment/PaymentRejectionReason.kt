/*
 * Pairs a rejection code with its reason text; both default to null.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
data class PaymentRejectionReason(
    val code: RejectionCode? = null,
    val reason: String? = null

)

/*
 * Carries a paywall event state with optional payment details and rejection code, and gives it
 * value semantics by hand. Equality, hashing and the text form all use the same three fields, so
 * two events built from equal parts compare equal and hash alike.
 */
package payment

import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.network.model.payment.RejectionCode

class PaymentProcessEvent(
    private val state: PaywallEventType,
    private val paymentDetails: PaymentDetails? = null,
    private val rejectionCode: RejectionCode? = null
) {

    fun getPaymentDetails(): PaymentDetails? = paymentDetails

    fun getRejectionCode(): RejectionCode? = rejectionCode

    fun getState(): PaywallEventType = state

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PaymentProcessEvent -> false
        state != other.state -> false
        paymentDetails != other.paymentDetails -> false
        rejectionCode != other.rejectionCode -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // A null part adds 0, and multiplying by 31 before each step makes the field order count
        // in the result.
        result = 31 * result + (paymentDetails?.hashCode() ?: 0)
        result = 31 * result + (rejectionCode?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "PaymentProcessEvent(state=$state, paymentDetails=$paymentDetails, rejectionCode=$rejectionCode)"
}

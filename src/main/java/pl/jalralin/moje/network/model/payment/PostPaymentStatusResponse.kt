/*
 * Holds a payment status response whose fields all default to null; the two dates stay plain
 * strings, not parsed values.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PaymentTransactionStatus

@Keep
data class PostPaymentStatusResponse(
    val status: PaymentTransactionStatus? = null,
    val pollingPolicy: TimeoutPolicy? = null,
    val rejectionReason: PaymentRejectionReason? = null,
    val paymentProviderInitializationDate: String? = null,
    val paymentConfirmationDate: String? = null
)

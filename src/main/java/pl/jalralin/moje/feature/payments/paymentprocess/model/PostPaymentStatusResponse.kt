/*
 * Holds a payment-status result: the transaction status, a TimeoutPolicy for polling, a rejection
 * reason and two dates kept as plain strings. Every field defaults to null, so readers must check
 * each one.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

import pl.jalralin.moje.feature.payments.paymentstart.model.TimeoutPolicy

@Keep
data class PostPaymentStatusResponse(
    val status: PaymentTransactionStatus? = null,
    val pollingPolicy: TimeoutPolicy? = null,
    val rejectionReason: PaymentRejectionReason? = null,
    val paymentProviderInitializationDate: String? = null,
    val paymentConfirmationDate: String? = null
)

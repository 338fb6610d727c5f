/*
 * Lists the transaction outcomes that the status field of PostPaymentStatusResponse can hold.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class PaymentTransactionStatus {
    SUCCESS,
    PENDING,
    FAILED,
    CANCELLED,
    TIMEOUT,
    STATUS_UNKNOWN,
}

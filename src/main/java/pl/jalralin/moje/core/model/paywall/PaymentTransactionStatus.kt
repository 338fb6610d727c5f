/*
 * Lists payment transaction outcomes, including a separate state for an unknown status.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class PaymentTransactionStatus {
    SUCCESS,
    PENDING,
    FAILED,
    CANCELLED,
    TIMEOUT,
    STATUS_UNKNOWN
}

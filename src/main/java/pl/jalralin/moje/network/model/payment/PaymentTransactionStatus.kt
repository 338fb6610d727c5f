/*
 * Values for PaymentDetails.status, parcelled by constant name.
 */
package pl.jalralin.moje.network.model.payment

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

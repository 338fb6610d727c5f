/*
 * Carries the transaction id from a payment response, which may be null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class PostPaymentResponse(
    val transactionId: String?
)

/*
 * Wrapper holding a single PaymentDetails item, which may be null.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
data class PaymentDetailsResponse(
    val item: PaymentDetails?
)

/*
 * Wraps one nullable PaymentDetails item, with @Keep keeping the class through code shrinking.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PaymentDetails

@Keep
data class PaymentDetailsResponse(
    val item: PaymentDetails?,
)

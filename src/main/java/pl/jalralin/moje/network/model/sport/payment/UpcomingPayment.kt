/*
 * Describes one upcoming payment with an id, an encrypted data string, a PaymentAmount and a
 * ProductInfo, each optional and null by default.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Keep
data class UpcomingPayment(
    val id: String? = null,
    val encryptedUpcomingPaymentsData: String? = null,
    val amount: PaymentAmount? = null,
    val productInfo: ProductInfo? = null,
)

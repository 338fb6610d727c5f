/*
 * Carries optional payment details for paywall analytics and is parcelable, so it can be passed in
 * a Bundle or Intent.
 */
package paywall.analytics2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Parcelize
data class PaywallAnalyticsData(
    val transactionId: String? = null,
    val totalAmount: PaymentAmount? = null,
    val paymentMethodType: String? = null,
) : Parcelable

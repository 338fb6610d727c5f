/*
 * Groups optional transaction items, payment details and analytics data; Parcelize generates the
 * parcel code, and every field defaults to null.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import paywall.analytics2.PaywallAnalyticsData
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem

@Parcelize
data class PaywallThankYouPageArguments(
    val transactionItems: List<PaywallTransactionItem>? = null,
    val paymentDetails: PaymentDetails? = null,
    val analyticsData: PaywallAnalyticsData? = null
) : Parcelable

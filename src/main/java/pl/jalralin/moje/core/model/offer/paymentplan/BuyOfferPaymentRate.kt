/*
 * Holds one payment rate option offered to a customer as a Parcelable value, so it can be passed
 * between Android components. Every property is nullable and defaults to null, so a partly filled
 * instance is allowed.
 */
package pl.jalralin.moje.core.model.offer.paymentplan

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import payment.PaymentType
import pl.jalralin.moje.core.model.paywall.PaymentAmount

/**
 * Local wrapper class for storing information about single payment rate proposed to customer.
 */
@Keep
@Parcelize
data class BuyOfferPaymentRate(
    val accountBillingDay: Int? = null,
    val code: String? = null,
    val accountBillingDayChangeable: Boolean? = null,
    val paymentType: PaymentType? = null,
    val selected: Boolean? = null,
    val totalAmount: PaymentAmount? = null,
    val firstPaymentAmount: PaymentAmount? = null,
    val postponedPaymentDays: Int? = null,
    val selectedPostponedPayment: Boolean? = null,
) : Parcelable {
    companion object {
        /**
         * As a companion constant, this value is not written into the parcel; only the primary
         * constructor properties are.
         */
        const val DEFAULT_SUBSCRIPTION_BILLING_DAY = 15
    }
}

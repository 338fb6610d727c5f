/*
 * Holds a payment plan's billing day, delayed-payment flag and chosen payment type as parcelable
 * state, with all three null by default. The type has no setter, so it is fixed when an instance
 * is built.
 */
package app.auto.owners

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import payment.PaymentType

@Parcelize
data class PaymentPlanData(
    private var _billingDay: Int? = null,
    private var _isDelayedPayment: Boolean? = null,
    private var _selectedType: PaymentType? = null,
) : Parcelable {
    var billingDay: Int?
        get() = _billingDay
        set(value) {
            _billingDay = value
        }

    var delayedPayment: Boolean?
        get() = _isDelayedPayment
        set(value) {
            _isDelayedPayment = value
        }

    val selectedType: PaymentType?
        get() = _selectedType
}

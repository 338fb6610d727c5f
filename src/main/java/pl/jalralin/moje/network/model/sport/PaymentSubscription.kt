/*
 * Describes a payment subscription's state with all-optional fields and lets it pass between
 * Android components as a Parcelable. writeToParcel writes each field in declaration order, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * both must change together.
 */
package pl.jalralin.moje.network.model.sport

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaymentSubscription(
    val payer: Boolean? = null,
    val paymentDueDate: String? = null,
    val paymentOrdered: Boolean? = null,
    val paymentSubscriptionActive: Boolean? = null,
    val accessionPayment: Boolean? = null,
    val renewable: Boolean? = null,
    val cancelable: Boolean? = null,
    val cycleInDays: Int? = null
) : Parcelable {
    /**
     * Each nullable Boolean or Int takes one or two ints: a presence flag of 0 means null and
     * nothing follows, otherwise a second int holds the value, with 0 meaning false for Booleans.
     * paymentDueDate is read as a plain string instead. Reading one int too many or too few shifts
     * every later field.
     */
    private constructor(parcel: Parcel) : this(
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        parcel.readString(),
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Writes the layout the constructor expects, for example cancelable = true writes 1 then 1,
     * while renewable = null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payer == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (payer) 1 else 0)
        }
        parcel.writeString(paymentDueDate)
        if (paymentOrdered == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (paymentOrdered) 1 else 0)
        }
        if (paymentSubscriptionActive == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (paymentSubscriptionActive) 1 else 0)
        }
        if (accessionPayment == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (accessionPayment) 1 else 0)
        }
        if (renewable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (renewable) 1 else 0)
        }
        if (cancelable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (cancelable) 1 else 0)
        }
        if (cycleInDays == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(cycleInDays)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android's Parcelable mechanism looks it up to rebuild instances and
     * typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<PaymentSubscription> {
        override fun createFromParcel(parcel: Parcel): PaymentSubscription = PaymentSubscription(parcel)

        override fun newArray(size: Int): Array<PaymentSubscription?> = arrayOfNulls(size)
    }
}

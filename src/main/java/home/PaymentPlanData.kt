/*
 * Holds a payment plan's billing day, delayed-payment flag and payment type, each nullable, and
 * carries them across Android parcels. Being a data class, it gets equals and hashCode from the
 * three constructor properties. PaymentPlanDataCreator must read fields in the order writeToParcel
 * writes them.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import payment.PaymentType

data class PaymentPlanData(
    var billingDay: Int? = null,
    var isDelayedPayment: Boolean? = null,
    val selectedType: PaymentType? = null,
) : Parcelable {

    override fun toString() =
        "PaymentPlanData(_billingDay=$billingDay, _isDelayedPayment=$isDelayedPayment, _selectedType=$selectedType)"

    override fun describeContents() = 0

    /**
     * Each field is preceded by a presence int, 0 for null and 1 otherwise. billingDay is written
     * as its raw Int, isDelayedPayment as 1 or 0, and selectedType by enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (billingDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(billingDay!!)
        }
        if (isDelayedPayment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDelayedPayment!!) 1 else 0)
        }
        if (selectedType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // selectedType is a val, so it smart-casts after the null check and needs no !!.
            dest.writeString(selectedType.name)
        }
    }

    internal companion object {
        @JvmField val CREATOR = PaymentPlanDataCreator()
    }
}

internal class PaymentPlanDataCreator : Parcelable.Creator<PaymentPlanData> {
    override fun createFromParcel(parcel: Parcel) =
        PaymentPlanData(
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readInt()
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> PaymentType.valueOf(parcel.readString()!!)
                }
            },
        )

    override fun newArray(size: Int) = arrayOfNulls<PaymentPlanData>(size)

}

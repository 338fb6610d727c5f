/*
 * Holds one agreement attached to a payment method and parcels it so it can be nested inside
 * PaymentMethod's parcel. The three strings are written directly, and each nullable Boolean
 * becomes a presence int followed by 1 or 0, which createFromParcel reads back in the same order.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaymentMethodAgreement(
    val id: String?,
    val content: String?,
    val type: String?,
    val required: Boolean?,
    val checked: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(content)
        dest.writeString(type)
        // True gives 1, 1; false gives 1, 0; null gives a single 0, so the reader checks the first
        // int before reading a second.
        required?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        checked?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    class PaymentMethodAgreementCreator : Parcelable.Creator<PaymentMethodAgreement> {

        override fun createFromParcel(parcel: Parcel): PaymentMethodAgreement = PaymentMethodAgreement(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )

        override fun newArray(size: Int): Array<PaymentMethodAgreement?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodAgreement> = PaymentMethodAgreementCreator()
    }
}

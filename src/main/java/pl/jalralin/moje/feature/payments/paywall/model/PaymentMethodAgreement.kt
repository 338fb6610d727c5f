/*
 * Parcels one agreement attached to a payment method and is written as part of PaymentMethod's
 * agreement list. The three strings are written directly, and the two Booleans each use a presence
 * flag followed by a 0/1 value.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentMethodAgreement(
  val id: String?,
  val content: String?,
  val type: String?,
  val required: Boolean?,
  val checked: Boolean?,
) : Parcelable {
    class PaymentMethodAgreementCreator : Parcelable.Creator<PaymentMethodAgreement> {
        /**
         * This must read in writeToParcel's order; PaymentMethod reads these records back to back,
         * so one stray int misaligns the rest of the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentMethodAgreement(
            id = parcel.readString(),
            content = parcel.readString(),
            type = parcel.readString(),
            required = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            checked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethodAgreement>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(content)
        out.writeString(type)
        // A null required costs one int (0), while true costs two ints (1, 1).
        if (required == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (required) 1 else 0)
        }
        if (checked == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (checked) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodAgreement> =
            PaymentMethodAgreementCreator()
    }
}

/*
 * Holds one typed block of a payment result together with its identifiers, amount and next payment
 * date, and parcels them in a fixed field order. PaymentDetails writes its sections back to back
 * by calling writeToParcel here and reads them through CREATOR, so this writer and the constructor
 * must match exactly.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentSection(
    val sectionType: PaymentSectionType? = null,
    val offerToken: String? = null,
    val draftNumber: String? = null,
    val transactionId: String? = null,
    val totalAmount: PaymentAmount? = null,
    val nextPaymentDate: String? = null
) : Parcelable {

    /**
     * Only sectionType and totalAmount carry a 0/1 flag, because the strings rely on readString's
     * own null handling; totalAmount is rebuilt by PaymentAmount.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { PaymentSectionType.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { PaymentAmount.CREATOR.createFromParcel(parcel) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sectionType == null) parcel.writeInt(0) else parcel.writeInt(1)
            .also { parcel.writeString(sectionType.name) }
        parcel.writeString(offerToken)
        parcel.writeString(draftNumber)
        parcel.writeString(transactionId)
        if (totalAmount == null) parcel.writeInt(0) else parcel.writeInt(1)
            .also { totalAmount.writeToParcel(parcel, flags) }
        parcel.writeString(nextPaymentDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentSection> {
        override fun createFromParcel(parcel: Parcel): PaymentSection {
            return PaymentSection(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSection?> {
            return arrayOfNulls(size)
        }
    }
}

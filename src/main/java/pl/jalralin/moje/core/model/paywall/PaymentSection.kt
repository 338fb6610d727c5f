/*
 * Serializes one paywall payment section into an Android Parcel and back by hand. writeToParcel
 * and CREATOR.createFromParcel must handle the six fields in the same order. Each nullable field
 * that is not a string is preceded by an int flag: 0 for null, 1 for present.
 */
package pl.jalralin.moje.core.model.paywall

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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (sectionType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by its constant name, which createFromParcel turns back into
                // a constant with valueOf.
                writeString(sectionType.name)
            }
            writeString(offerToken)
            writeString(draftNumber)
            writeString(transactionId)
            if (totalAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The amount writes its own fields inline into the same parcel, so its creator
                // must read back exactly what it wrote.
                totalAmount.writeToParcel(dest, flags)
            }
            writeString(nextPaymentDate)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentSection> {
        override fun createFromParcel(parcel: Parcel): PaymentSection = PaymentSection(
            parcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // current constant.
                    PaymentSectionType.valueOf(readString()!!)
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    PaymentAmount.CREATOR.createFromParcel(parcel)
                }
            },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PaymentSection?> = arrayOfNulls(size)
    }
}

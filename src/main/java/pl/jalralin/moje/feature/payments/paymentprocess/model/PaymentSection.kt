/*
 * Models one section of the payment-process result and makes it Parcelable by hand. writeToParcel
 * and PaymentSectionCreator must keep the same field order. Each nullable non-string field is
 * preceded by an int flag, 0 for null and 1 for present, while strings go straight through
 * writeString, which accepts null.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.feature.payments.paywall.model.PaymentAmount

@Keep
data class PaymentSection(
    val sectionType: PaymentSectionType? = null,
    val offerToken: String? = null,
    val draftNumber: String? = null,
    val transactionId: String? = null,
    val totalAmount: PaymentAmount? = null,
    val nextPaymentDate: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The enum travels by its name, and on read valueOf throws if that name matches no
            // PaymentSectionType constant.
            if (sectionType == null) writeInt(0) else {
                writeInt(1)
                writeString(sectionType.name)
            }

            writeString(offerToken)
            writeString(draftNumber)
            writeString(transactionId)

            if (totalAmount == null) writeInt(0) else {
                writeInt(1)
                // PaymentAmount writes its own fields here, so its creator has to read them at
                // this same point.
                totalAmount.writeToParcel(this, flags)
            }

            writeString(nextPaymentDate)
        }
    }

    class PaymentSectionCreator : Parcelable.Creator<PaymentSection> {
        /**
         * Reads fields in writeToParcel's order. A flag of 0 skips the name read, so the next
         * readString gets offerToken.
         */
        override fun createFromParcel(parcel: Parcel): PaymentSection = PaymentSection(
            parcel.readInt().let { if (it == 0) null else PaymentSectionType.valueOf(parcel.readString()!!) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else PaymentAmount.CREATOR.createFromParcel(parcel) },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PaymentSection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSection> = PaymentSectionCreator()
    }
}

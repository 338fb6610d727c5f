/*
 * Carries one payment method and copies it across an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and PaymentMethodCreator reads them back in that same order. Each
 * nullable field that is not a String is preceded by an int flag: 0 means null and nothing
 * follows, 1 means a value follows. A field added, removed or reordered on one side must be
 * mirrored on the other.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentMethod(
  val id: String? = null,
  val name: String? = null,
  val image: PaymentImage? = null,
  val agreements: List<PaymentMethodAgreement>? = null,
  val agreementsEncrypted: String? = null,
  val canBeSaved: Boolean? = null,
  val paymentMethodType: PaymentMethodType? = null,
) : Parcelable {
    /**
     * Reads are positional, so a read out of step with writeToParcel shifts every later field and
     * corrupts the result.
     */
    class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel) = PaymentMethod(
            id = parcel.readString(),
            name = parcel.readString(),
            image = if (parcel.readInt() == 0) null else PaymentImage.CREATOR.createFromParcel(
                parcel,
            ),
            agreements = if (parcel.readInt() == 0) {
                null
            } else {
                // The size follows the presence flag. For example, two agreements are written as
                // 1, 2 and then two agreement records.
                val agreementsSize = parcel.readInt()
                val agreements =
                    ArrayList<PaymentMethodAgreement>(agreementsSize)
                repeat(agreementsSize) {
                    agreements.add(
                        PaymentMethodAgreement.CREATOR.createFromParcel(
                            parcel,
                        ),
                    )
                }
                agreements
            },
            agreementsEncrypted = parcel.readString(),
            canBeSaved = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            paymentMethodType = if (parcel.readInt() == 0) null else PaymentMethodType.valueOf(
                parcel.readString()!!,
            ),
        )

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        if (image == null) out.writeInt(0) else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        if (agreements == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(agreements.size)
            agreements.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(agreementsEncrypted)
        if (canBeSaved == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (canBeSaved) 1 else 0)
        }
        if (paymentMethodType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(paymentMethodType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentMethodCreator()
    }
}

/*
 * Holds one payment method and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, giving the image, agreement list, save
 * flag and type a 1/0 presence int first, and PaymentMethodCreator reads the same sequence back,
 * so both sides must change together.
 */
package pl.jalralin.moje.network.model.payment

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
    val paymentMethodType: PaymentMethodType? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // Writes 1 then the image's own fields, or a single 0 when null; the reader checks this
        // int before calling PaymentImage.CREATOR.
        image?.let {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Written as 1, the count, then each agreement, so two agreements give 1, 2, agreement,
        // agreement. An empty list writes 1, 0 and reads back as an empty list, not null.
        agreements?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(agreementsEncrypted)
        canBeSaved?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // The enum travels by constant name, and valueOf on the read side throws if that name
        // matches no constant.
        paymentMethodType?.let {
            dest.writeInt(1)
            dest.writeString(paymentMethodType.name)
        } ?: dest.writeInt(0)
    }

    class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {

        override fun createFromParcel(parcel: Parcel): PaymentMethod = PaymentMethod(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { PaymentImage.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { mutableListOf<PaymentMethodAgreement>().run {
                // The count written before the agreements decides how many are read, so the reader
                // stays aligned with the fields after the list.
                repeat(parcel.readInt()) {
                    add(PaymentMethodAgreement.CREATOR.createFromParcel(parcel))
                }
                this
            } },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { PaymentMethodType.valueOf(parcel.readString()!!) }
        )

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentMethodCreator()
    }

}

/*
 * Describes a saved payment method and copies it into and out of a Parcel field by field.
 * writeToParcel and the creator must use the same order: id, then a presence flag before the
 * nullable Boolean, each enum and the image, with the two strings in between. Enums are stored by
 * name and rebuilt with valueOf.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SavedPaymentMethod(
    val id: String?,
    val defaultMethod: Boolean?,
    val savedPaymentMethodType: PaymentMethodType?,
    val status: SavedPaymentMethodStatus?,
    val expirationDate: String?,
    val description: String?,
    val image: PaymentImage?,
) : Parcelable {

    class SavedPaymentMethodCreator : Parcelable.Creator<SavedPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): SavedPaymentMethod =
            SavedPaymentMethod(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PaymentMethodType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else SavedPaymentMethodStatus.valueOf(
                    parcel.readString()!!
                ),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PaymentImage.CREATOR.createFromParcel(parcel)

            )

        override fun newArray(size: Int): Array<SavedPaymentMethod?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedPaymentMethod> = SavedPaymentMethodCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Each nullable non-string field gets a 0/1 presence int first; strings need none because
        // writeString records null itself.
        if (defaultMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (defaultMethod) 1 else 0)
        }
        if (savedPaymentMethodType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(savedPaymentMethodType.name)
        }
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        dest.writeString(expirationDate)
        dest.writeString(description)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }
}

/*
 * Pairs a nullable image URL with a nullable title and parcels them as two strings that CREATOR
 * reads back in write order. Unlike the other parcelables here, its constructor has no default
 * values.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentImage(
    val imageUrl: String?,
    val title: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<PaymentImage> {
        override fun createFromParcel(parcel: Parcel) = PaymentImage(
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<PaymentImage?> = arrayOfNulls(size)
    }
}

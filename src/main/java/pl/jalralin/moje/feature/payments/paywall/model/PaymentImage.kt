/*
 * Pairs an optional image URL with a title and passes both through a Parcel as two strings, which
 * are read back in the order they were written.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaymentImage(
    val imageUrl: String?,
    val title: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentImage> {
        /**
         * Reads imageUrl first and title second, matching writeToParcel; changing the order on one
         * side alone would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel): PaymentImage = PaymentImage(
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<PaymentImage?> = arrayOfNulls(size)
    }
}

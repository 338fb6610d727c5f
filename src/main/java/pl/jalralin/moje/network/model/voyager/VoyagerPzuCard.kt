/*
 * Holds two optional strings, pesel and a card number, and writes them to a Parcel and reads them
 * back in the same order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerPzuCard(
        val pesel: String? = null,
        val cardNumber: String? = null
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.pesel)
                dest.writeString(this.cardNumber)
        }

        companion object CREATOR : Parcelable.Creator<VoyagerPzuCard> {
                override fun createFromParcel(parcel: Parcel): VoyagerPzuCard {
                        // Kotlin evaluates the arguments left to right, so the first read fills
                        // pesel and the second fills cardNumber, matching the write order.
                        return VoyagerPzuCard(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<VoyagerPzuCard>(size)
        }

}

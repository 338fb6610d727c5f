/*
 * Carries an optional PESEL and card number across Android component boundaries. It writes both
 * strings to a Parcel, and the CREATOR companion field rebuilds the card from them.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerPzuCard(
    val pesel: String? = null,
    val cardNumber: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pesel)
        out.writeString(cardNumber)
    }

    class PzuCardCreator : Parcelable.Creator<VoyagerPzuCard> {

        override fun createFromParcel(parcel: Parcel): VoyagerPzuCard {

            // Reads the strings in the order writeToParcel wrote them, pesel then cardNumber;
            // reversing either side would swap the two values.
            return VoyagerPzuCard(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VoyagerPzuCard>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerPzuCard> = PzuCardCreator()
    }
}

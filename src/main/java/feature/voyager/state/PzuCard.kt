/*
 * Stores a card number, a pesel and a checked flag as mutable parcelable state.
 */
package feature.voyager.state

import android.os.Parcel
import android.os.Parcelable

data class PzuCard(
    var cardNumber: String? = null,
    var pesel: String? = null,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * Reads the two strings and then the flag, in writeToParcel order; any nonzero int is read as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(pesel)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PzuCard> {
        override fun createFromParcel(parcel: Parcel): PzuCard {
            return PzuCard(parcel)
        }

        override fun newArray(size: Int): Array<PzuCard?> {
            return arrayOfNulls(size)
        }
    }
}

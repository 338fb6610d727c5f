/*
 * Holds an optional tooltip and pzuCard and moves them through an Android Parcel; the parcel
 * constructor reads in the order writeToParcel writes: the tooltip, an int flag, then the card's
 * own fields only when the flag is nonzero.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerPzuCardDefinition(
    val tooltip: String? = null,
    val pzuCard: VoyagerPzuCard? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        tooltip = parcel.readString(),
        pzuCard = if (parcel.readInt() == 0) null else VoyagerPzuCard.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tooltip)
        // Inside run the card is the receiver, so this bare writeToParcel call is the card's own,
        // not this class's.
        pzuCard?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<VoyagerPzuCardDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerPzuCardDefinition = VoyagerPzuCardDefinition(parcel)

        override fun newArray(size: Int): Array<VoyagerPzuCardDefinition?> = arrayOfNulls(size)
    }
}

/*
 * Parcels a tooltip together with an optional nested VoyagerPzuCard. An int flag goes before the
 * card, so the reader knows whether to call the card's CREATOR or leave the card null.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerPzuCardDefinition(
    val tooltip: String? = null,
    val pzuCard: VoyagerPzuCard? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tooltip)

        // Flag 0 means no card follows. Flag 1 means the card's two strings follow directly, so
        // the reader has to consume this int before it hands off to the card.
        if (pzuCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pzuCard.writeToParcel(out, flags)
        }
    }

    class PzuCardDefinitionCreator : Parcelable.Creator<VoyagerPzuCardDefinition> {

        override fun createFromParcel(parcel: Parcel): VoyagerPzuCardDefinition {

            return VoyagerPzuCardDefinition(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else VoyagerPzuCard.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int) = arrayOfNulls<VoyagerPzuCardDefinition>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerPzuCardDefinition> = PzuCardDefinitionCreator()
    }
}

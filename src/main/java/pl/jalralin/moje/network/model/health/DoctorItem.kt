/*
 * Carries a doctor's name, English-language flag and optional price between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, or every
 * later value would be read from the wrong place.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DoctorItem(
    val name: String,
    val englishLanguage: Boolean,
    val price: Double?
) : Parcelable {
    val doctorFormattedName: String
        get() {
            return buildString {
                append(name)
                // British flag marks doctors who speak English
                if (englishLanguage) append(" \ud83c\uddec\ud83c\udde7")
            }
        }

    /**
     * A null name read from the parcel throws at the !! check instead of producing a DoctorItem.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt() != 0,
        if (source.readInt() == 0) null else source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeInt((if (englishLanguage) 1 else 0))
        // An int marker comes before the price so that null survives the round trip: 0 means
        // absent, and 1 means a double follows.
        if (price == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(price)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorItem> = object : Parcelable.Creator<DoctorItem> {
            override fun createFromParcel(source: Parcel): DoctorItem =
                DoctorItem(source)

            override fun newArray(size: Int): Array<DoctorItem?> = arrayOfNulls(size)
        }
    }
}

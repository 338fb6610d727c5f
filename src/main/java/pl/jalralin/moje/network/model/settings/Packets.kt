/*
 * Holds a packet's label, picture link and description, and parcels them by hand as three strings.
 * They are written and read in the same fixed order.
 */
package pl.jalralin.moje.network.model.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Packets(
    val mainLabel: String? = "",
    val pictureLink: String? = "",
    val description: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = with(dest) {
        writeString(mainLabel)
        writeString(pictureLink)
        writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Packets> = PacketsCreator()
    }

    class PacketsCreator : Parcelable.Creator<Packets> {
        override fun createFromParcel(parcel: Parcel): Packets =
            with(parcel) {
                // A field written as null comes back as null here, not as the constructor's
                // empty-string default. A round trip therefore keeps nulls.
                Packets(
                    mainLabel = readString(),
                    pictureLink = readString(),
                    description = readString()
                )
            }

        override fun newArray(size: Int): Array<Packets?> = arrayOfNulls(size)
    }
}

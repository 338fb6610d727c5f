package app.ui.ext

import android.os.Parcel
import android.os.Parcelable

/**
 * Positional calls go start, top, end, bottom; the secondary constructors change that, so
 * Margins(5) sets all four sides and Margins(a, b) means vertical, then horizontal.
 */
data class Margins(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0
) : Parcelable {
    constructor(all: Int) : this(all, all, all, all)

    constructor(vertical: Int, horizontal: Int) : this(
        start = horizontal,
        top = vertical,
        end = horizontal,
        bottom = vertical
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, because the parcel stores
        // only four unnamed ints.
        dest.writeInt(start)
        dest.writeInt(top)
        dest.writeInt(end)
        dest.writeInt(bottom)
    }

    companion object CREATOR : Parcelable.Creator<Margins> {
        override fun createFromParcel(parcel: Parcel): Margins {
            return Margins(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Margins?> = arrayOfNulls(size)
    }
}

/*
 * An auto make name with a popularity flag, which can be sent through an Android Parcel. The name
 * is written first and the flag second, and the private constructor reads them back in that order.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable

data class AutoMake(val make: String?, val popular: Boolean) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<AutoMake> {
        override fun createFromParcel(parcel: Parcel): AutoMake {
            return AutoMake(parcel)
        }

        override fun newArray(size: Int): Array<AutoMake?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(make)
            // Parcel has no boolean write here, so the flag is stored as 1 or 0. Any nonzero value
            // reads back as true.
            writeInt(if (popular) 1 else 0)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0
    ) {

    }
}

/*
 * Holds a detailed coverage's code, name, optional display order and description, and copies it
 * through an Android Parcel. The writer and ParcelCreator handle the fields in the same fixed
 * sequence.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoDetailedCoverages(
    val code: String? = null,
    val name: String? = null,
    val order: Int? = null,
    val description: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)

        // The nullable order is written as a presence int followed by the value. For example, 3
        // becomes 1,3 and null becomes 0, so the trailing description string lines up after either
        // one or two ints.
        if (order == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(order)
        }

        dest.writeString(description)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoDetailedCoverages> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoDetailedCoverages> {
        override fun createFromParcel(parcel: Parcel): AutoDetailedCoverages {
            return AutoDetailedCoverages(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoDetailedCoverages?> {
            return arrayOfNulls(size)
        }
    }
}

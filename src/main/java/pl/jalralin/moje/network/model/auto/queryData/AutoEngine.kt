/*
 * Holds an engine's capacity, horsepower and kW power, each optional, and copies them through an
 * Android Parcel. As a data class it also gets value equality and copy. Each field is written as a
 * presence int followed by its value when present, and ParcelCreator reads the three pairs back in
 * the same order.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoEngine(
    val capacity: Int? = null,
    val horsepower: Int? = null,
    val powerKw: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: capacity 1598, horsepower null and powerKw 85 give the ints 1,1598,0,1,85. The
     * reader sees the middle 0 and moves straight on to the next marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (capacity == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(capacity)
        }

        if (horsepower == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(horsepower)
        }

        if (powerKw == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(powerKw)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoEngine> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoEngine> {
        override fun createFromParcel(parcel: Parcel): AutoEngine {
            return AutoEngine(
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<AutoEngine?> {
            return arrayOfNulls(size)
        }
    }
}

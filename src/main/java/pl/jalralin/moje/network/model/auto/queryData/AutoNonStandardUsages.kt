/*
 * Represents a non-standard usage with a ConditionCode, a name and an optional selected flag, and
 * moves it through an Android Parcel. The writer and ParcelCreator use the same field order, with
 * a 0/1 presence int before the code and before the flag.
 */
package pl.jalralin.moje.network.model.auto.queryData

import ConditionCodes.ConditionCode
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoNonStandardUsages(
    val code: ConditionCode? = null,
    val name: String? = null,
    val selected: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        }
        else {
            // The code travels as its name string and is rebuilt with ConditionCode.valueOf. The
            // reader therefore depends on that name still resolving to a ConditionCode when the
            // parcel is read.
            dest.writeInt(1)
            dest.writeString(code.name)
        }
        dest.writeString(name)

        if (selected == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoNonStandardUsages> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoNonStandardUsages> {
        override fun createFromParcel(parcel: Parcel): AutoNonStandardUsages {
            return AutoNonStandardUsages(
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    ConditionCode.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                }
                else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<AutoNonStandardUsages?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Moves a usage entry, made of a condition code, a name and a selected flag, through an Android
 * Parcel; the private constructor must read fields in exactly the order writeToParcel writes them.
 */
package pl.jalralin.moje.network.model.auto.queryData

import ConditionCodes.ConditionCode
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoUsages(
    val code: ConditionCode? = null,
    val name: String? = null,
    val selected: Boolean? = null
) : Parcelable {
    /**
     * Each nullable non-string field is preceded by an int flag, and code is rebuilt through
     * valueOf from the name stored for it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { ConditionCode.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (code == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(code.name)
        }
        parcel.writeString(name)
        if (selected == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // A selected value of false is written as 1 then 0, so it reads back as false rather
            // than null.
            parcel.writeInt(if (selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoUsages> {
        override fun createFromParcel(parcel: Parcel): AutoUsages {
            return AutoUsages(parcel)
        }

        override fun newArray(size: Int): Array<AutoUsages?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a usage code, a display name and an optional selection flag, and parcels them by hand.
 * Fields are written and read in one fixed order: code, name, selected. Nullable non-string fields
 * get an int presence marker before their value.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import autousage.AutoUsageCode

@Keep
data class AutoUsage(
    val code: AutoUsageCode? = null,
    val name: String? = null,
    val selected: Boolean? = null
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The selected flag takes two ints: null writes 0, true writes 1,1 and false writes 1,0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeString(code.name)
        }
        // The name needs no marker because writeString and readString carry null themselves.
        dest.writeString(name)
        if (selected == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if(selected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoUsage> {
        override fun createFromParcel(parcel: Parcel): AutoUsage {
            // Kotlin evaluates these arguments left to right, which keeps the reads in the order
            // the fields were written.
            return AutoUsage(
                if (parcel.readInt() == 0) null else AutoUsageCode.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AutoUsage?> {
            return arrayOfNulls(size)
        }
    }
}

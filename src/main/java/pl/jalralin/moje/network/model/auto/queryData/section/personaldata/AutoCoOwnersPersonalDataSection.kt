/*
 * Wraps an optional list of co-owner records and writes them into a Parcel one after another, each
 * through its own writeToParcel. It rebuilds them in the same order through that type's CREATOR.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.personaldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoCoOwnersPersonalDataSection(val fenbeMex: List<AutoCoOwnerPersonalData>? = null) : Parcelable {
    // The list is preceded by a presence flag and its size
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // For two co-owners the Parcel holds 1, 2, then two co-owner blocks. List calls this
            // block once per element, and each call consumes one block.
            AutoCoOwnerPersonalData.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fenbeMex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fenbeMex.size)
            for (coOwner in fenbeMex) {
                coOwner.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoCoOwnersPersonalDataSection> {
        override fun createFromParcel(parcel: Parcel) = AutoCoOwnersPersonalDataSection(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AutoCoOwnersPersonalDataSection>(size)
    }
}

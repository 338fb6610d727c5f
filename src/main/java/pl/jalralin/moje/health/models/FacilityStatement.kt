/*
 * Carries one optional process string through Android parcels, writing and reading it in a single
 * slot, so any added field needs matching order on both sides.
 */
package pl.jalralin.moje.health.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FacilityStatement(
    val process: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(process)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacilityStatement> {
        override fun createFromParcel(parcel: Parcel): FacilityStatement {
            // A null process written by writeToParcel reads back as null.
            return FacilityStatement(parcel.readString())
        }

        override fun newArray(size: Int): Array<FacilityStatement?> {
            return arrayOfNulls(size)
        }
    }
}

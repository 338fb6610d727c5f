/*
 * Wraps one optional process string in a Parcelable. writeToParcel writes the string, and the
 * Parcel constructor reads it back with no presence marker, because a Parcel string can itself be
 * null.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FacilityStatement(
    val process: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(process)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityStatement> = object : Parcelable.Creator<FacilityStatement> {
            override fun createFromParcel(source: Parcel): FacilityStatement =
                FacilityStatement(source)

            override fun newArray(size: Int): Array<FacilityStatement?> = arrayOfNulls(size)
        }
    }
}

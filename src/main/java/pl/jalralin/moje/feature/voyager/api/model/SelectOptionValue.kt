/*
 * Pairs a value with its display name and parcels both as nullable strings, value first.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelectOptionValue(
    val value: String? = null,
    val name: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectOptionValue> = object : Parcelable.Creator<SelectOptionValue> {
            override fun createFromParcel(parcel: Parcel): SelectOptionValue = SelectOptionValue(parcel)
            override fun newArray(size: Int): Array<SelectOptionValue?> = arrayOfNulls(size)
        }
    }

    /**
     * Must read in the order writeToParcel writes: value, then name. Swapping either side would
     * swap the fields.
     */
    private constructor(parcel: Parcel) : this(
        value = parcel.readString(),
        name = parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(name)
    }
}

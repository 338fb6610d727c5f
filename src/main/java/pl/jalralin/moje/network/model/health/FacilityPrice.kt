/*
 * Describes a facility price as an optional numeric value plus formatted value, currency,
 * formatted currency, type and uid strings, and is Parcelable. The number is written first behind
 * a presence marker, then the five strings in declaration order. The Parcel constructor reads them
 * back in that same sequence.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FacilityPrice(
    val value: Double? = null,
    val valueFormatted: String? = null,
    val currency: String? = null,
    val currencyFormatted: String? = null,
    val type: String? = null,
    val uid: String? = null,
) : Parcelable {

    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readDouble(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The marker is 0 for null, or 1 followed by the double, so a value of 12.5 is written as
        // 1 and then 12.5.
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(value)
        }
        writeString(valueFormatted)
        writeString(currency)
        writeString(currencyFormatted)
        writeString(type)
        writeString(uid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityPrice> = object : Parcelable.Creator<FacilityPrice> {
            override fun createFromParcel(source: Parcel): FacilityPrice =
                FacilityPrice(source)

            override fun newArray(size: Int): Array<FacilityPrice?> = arrayOfNulls(size)
        }
    }
}

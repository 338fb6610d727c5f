/*
 * Parcels a value and name string pair as two consecutive strings and reads them back in that
 * order. SelectOption embeds these records inline in its own parcel, so changing this layout
 * changes what SelectOption reads.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SelectOptionValue(val value: String? = null, val name: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel.writeString accepts null, so neither string needs a presence marker.
        writeString(value)
        writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectOptionValue> {
            override fun createFromParcel(parcel: Parcel): SelectOptionValue = SelectOptionValue(
                value = parcel.readString(),
                name = parcel.readString()
            )

            override fun newArray(size: Int): Array<SelectOptionValue?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a subscription price value and currency for passing through an Android Parcel, using the
 * same layout as the plain variant price: a presence flag and a double, then the currency string.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoVariantSubcriptionPrice(
    val value: Double? = null,
    val currency: String? = null
) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel wrote them: the flag, the optional double,
     * then the string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (value == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoVariantSubcriptionPrice> {
        override fun createFromParcel(parcel: Parcel): AutoVariantSubcriptionPrice {
            return AutoVariantSubcriptionPrice(parcel)
        }

        override fun newArray(size: Int): Array<AutoVariantSubcriptionPrice?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a price value and its currency through an Android Parcel, and reads the fields back in
 * the same order writeToParcel writes them.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoVariantPrice(
    val value: Double? = null,
    val currency: String? = null
) : Parcelable {
    /**
     * A zero flag means the value was null and no double follows; any other flag means the double
     * comes next.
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
        // The currency needs no flag because writeString and readString carry null themselves.
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoVariantPrice> {
        override fun createFromParcel(parcel: Parcel): AutoVariantPrice {
            return AutoVariantPrice(parcel)
        }

        override fun newArray(size: Int): Array<AutoVariantPrice?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps an optional card number and passes it through an Android Parcel as a single string, which
 * may be null.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoDiscountCard(
    val cardNumber: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoDiscountCard> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoDiscountCard> {
        /**
         * Reads back the one string writeToParcel wrote. A null cardNumber comes back as null,
         * because writeString and readString both carry null.
         */
        override fun createFromParcel(parcel: Parcel): AutoDiscountCard {
            return AutoDiscountCard(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoDiscountCard?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a bank's id and name and parcels them as two strings in fixed order. createFromParcel
 * reads them back in that same order.
 */
package pl.jalralin.moje.network.model.buyoffer.bank

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferBank(
    val id: String? = null,
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id must go first, because the creator passes the first string read as the id.
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferBank> {
        override fun createFromParcel(parcel: Parcel): BuyOfferBank {
            return BuyOfferBank(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BuyOfferBank?> {
            return arrayOfNulls(size)
        }
    }
}

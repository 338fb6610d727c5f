/*
 * Holds the quotation details of a buy offer (an offer number, a property address, and a vehicle
 * make and registration) and flattens them to an Android parcel. The CREATOR reads the four values
 * back in exactly the order that writeToParcel writes them.
 */
package pl.jalralin.moje.network.model.buyoffer.infobox

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.address.BasicAddressV2

@Keep
data class BuyOfferQuotationAttributes(
    val offerNumber: String? = null,
    val propertyAddress: BasicAddressV2? = null,
    val vehicleMake: String? = null,
    val vehicleRegistrationNumber: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(offerNumber)
        dest.writeParcelable(propertyAddress, flags)
        dest.writeString(vehicleMake)
        dest.writeString(vehicleRegistrationNumber)
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferQuotationAttributes> {
        override fun createFromParcel(from: Parcel): BuyOfferQuotationAttributes {
            return BuyOfferQuotationAttributes(
                from.readString(),
                from.readParcelable<BasicAddressV2>(BuyOfferQuotationAttributes::class.java.classLoader),
                from.readString(),
                from.readString()
            )
        }

        override fun newArray(size: Int): Array<BuyOfferQuotationAttributes?> {
            return arrayOfNulls(size)
        }
    }
}

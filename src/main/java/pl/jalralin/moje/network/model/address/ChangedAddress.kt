/*
 * Address payload that can be passed through Android Parcels and is embedded in the update and
 * confirm request models. writeToParcel writes all sixteen fields as strings in declaration order,
 * and CREATOR reads them back in that same order, so the two must stay aligned. Country defaults
 * to PL and POLSKA, while the other optional regional fields default to null.
 */
package pl.jalralin.moje.network.model.address

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ChangedAddress(
    val addressType: AddressType = AddressType.K,
    val postalCode : String,
    val postOffice : String,
    val city : String,
    val street : String,
    val buildingNumber : String,
    val flatNumber : String?,
    val commune: String? = null,
    val communeCode: String? = null,
    val countryCode: String = "PL",
    val countryName: String = "POLSKA",
    val district: String? = null,
    val districtCode: String? = null,
    val postOfficeBox: String? = null,
    val state: String? = null,
    val stateCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values are positional, so adding, removing or reordering a write here needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The enum is stored by name and rebuilt with valueOf, so the written name must match
            // an existing constant.
            writeString(addressType.name)
            writeString(postalCode)
            writeString(postOffice)
            writeString(city)
            writeString(street)
            writeString(buildingNumber)
            writeString(flatNumber)
            writeString(commune)
            writeString(communeCode)
            writeString(countryCode)
            writeString(countryName)
            writeString(district)
            writeString(districtCode)
            writeString(postOfficeBox)
            writeString(state)
            writeString(stateCode)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangedAddress> {
        override fun createFromParcel(parcel: Parcel): ChangedAddress {
            // Fields declared non-null are read with !!, so a null string at those positions
            // throws instead of building the object.
            return ChangedAddress(
                AddressType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChangedAddress?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one address for health settings and makes it Parcelable by hand. writeToParcel writes the
 * address type behind a 0/1 presence flag, then fifteen nullable strings, and the nested creator
 * reads them back in the same order. A Parcel carries no field names, so the two methods must stay
 * in step. Adding, removing or reordering a field in only one of them shifts every later value
 * into the wrong property.
 */
package pl.jalralin.moje.network.model.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.network.model.address.update.AddressType

@Keep
data class HealthSettingsAddress(
    val addressType: AddressType? = null,
    val countryName: String? = null,
    val city: String? = null,
    val street: String? = null,
    val buildingNumber: String? = null,
    val flatNumber: String? = null,
    val postOffice: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val postOfficeBox: String? = null,
    val stateCode: String? = null,
    val state: String? = null,
    val districtCode: String? = null,
    val district: String? = null,
    val communeCode: String? = null,
    val commune: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = with(dest) {
        // A separate flag is written because a null type has no name to store. 0 means absent, and
        // 1 is followed by the enum constant's name.
        if (addressType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The type is stored by its constant name, so reading fails in AddressType.valueOf
            // with IllegalArgumentException if the name no longer matches a constant.
            writeString(addressType.name)
        }
        writeString(countryName)
        writeString(city)
        writeString(street)
        writeString(buildingNumber)
        writeString(flatNumber)
        writeString(postOffice)
        writeString(postalCode)
        writeString(countryCode)
        writeString(postOfficeBox)
        writeString(stateCode)
        writeString(state)
        writeString(districtCode)
        writeString(district)
        writeString(communeCode)
        writeString(commune)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthSettingsAddress> = HealthSettingsAddressCreator()
    }

    class HealthSettingsAddressCreator : Parcelable.Creator<HealthSettingsAddress> {
        override fun createFromParcel(parcel: Parcel): HealthSettingsAddress =
            with(parcel) {
                // Arguments are evaluated top to bottom, so the readInt flag is consumed before
                // any string, and the type name is read only when the flag is nonzero.
                HealthSettingsAddress(
                    addressType = if (readInt() == 0) null else AddressType.valueOf(readString()!!),
                    countryName = readString(),
                    city = readString(),
                    street = readString(),
                    buildingNumber = readString(),
                    flatNumber = readString(),
                    postOffice = readString(),
                    postalCode = readString(),
                    countryCode = readString(),
                    postOfficeBox = readString(),
                    stateCode = readString(),
                    state = readString(),
                    districtCode = readString(),
                    district = readString(),
                    communeCode = readString(),
                    commune = readString()
                )
            }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<HealthSettingsAddress?> = arrayOfNulls(size)
    }
}

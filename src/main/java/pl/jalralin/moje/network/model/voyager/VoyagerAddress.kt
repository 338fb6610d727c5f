/*
 * Carries a postal address with an optional AddressType2 and six optional text parts, and flattens
 * it into a Parcel. writeToParcel writes an int flag, then the enum name when there is one, then
 * the strings. createFromParcel reads them back in that same sequence, so the two sides must
 * change together.
 */
package pl.jalralin.moje.network.model.voyager

import address3.AddressType2
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerAddress(
    var type: AddressType2? = null,
    val postalCode: String? = null,
    val postOffice: String? = null,
    val city: String? = null,
    val street: String? = null,
    val buildingNumber: String? = null,
    val flatNumber: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into a local because type is a var, which lets the null check and the later read
        // of name see the same value through a smart cast.
        val type = this.type
        // A presence flag precedes the enum name
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name rather than ordinal, so valueOf throws when reading if the
            // name no longer matches a constant.
            parcel.writeString(type.name)
        }
        parcel.writeString(postalCode)
        parcel.writeString(postOffice)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(buildingNumber)
        parcel.writeString(flatNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<VoyagerAddress> {
            override fun createFromParcel(parcel: Parcel): VoyagerAddress {
                // Example: a stream that starts with 1 and a type name yields that constant, while
                // one that starts with 0 skips the name read and goes straight to the six strings.
                return VoyagerAddress(
                    if (parcel.readInt() == 0) null else AddressType2.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VoyagerAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

}

/*
 * Holds a simple address with a plain-string postal code and makes it Parcelable. Gson reads its
 * type from the "type" key or the alternate "addressType" key. It can be copied field by field
 * from a BasicAddressV2. writeToParcel and the CREATOR companion must keep the same field order,
 * including the 0/1 marker before the nullable type.
 */
package pl.jalralin.moje.core.model.address

import com.google.gson.annotations.SerializedName

import address3.AddressType2

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Simple address, first version
 */
@Keep
data class BasicAddressV1(
    @field:SerializedName(alternate = ["addressType"], value = "type")
    val type: AddressType2?,
    val city: String?,
    val street: String?,
    val buildingNumber: String?,
    val flatNumber: String?,
    val postalCode: String?,
    val postOffice: String?,
    val state: String? = null
) : Parcelable {

    // Creates an address from a BasicAddressV2
    constructor(basicAddress: BasicAddressV2) : this(
        basicAddress.addressType,
        basicAddress.city,
        basicAddress.street,
        basicAddress.buildingNumber,
        basicAddress.flatNumber,
        basicAddress.postalCode,
        basicAddress.postOffice,
        basicAddress.state
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes 0 when the type is missing; otherwise writes 1 and the enum name, which the
            // creator restores with AddressType2.valueOf.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
            writeString(city)
            writeString(street)
            writeString(buildingNumber)
            writeString(flatNumber)
            // Unlike in AutoAddress, the postal code here is a nullable String, so it is written
            // directly without a marker.
            writeString(postalCode)
            writeString(postOffice)
            writeString(state)
        }
    }

    class BasicAddressV1Creator : Parcelable.Creator<BasicAddressV1> {
        override fun createFromParcel(p: Parcel): BasicAddressV1 = p.run {
            // Reads the values back in the order they were written, so any change to one side must
            // be made to the other as well.
            BasicAddressV1(
                if (readInt() == 0) null else AddressType2.valueOf(readString()!!),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<BasicAddressV1>(size)
    }

    /**
     * Naming the companion CREATOR gives Android the static field it looks up, with all work
     * delegated to a BasicAddressV1Creator.
     */
    companion object CREATOR : Parcelable.Creator<BasicAddressV1> by BasicAddressV1Creator()
}

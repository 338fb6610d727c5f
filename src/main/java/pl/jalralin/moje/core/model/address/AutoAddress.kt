/*
 * Holds an installation address whose postal code is wrapped in a QueryDataStringRuleValue, and
 * carries it as a Parcelable. It can be built directly or copied from a BasicAddressV2. isValid
 * checks the required parts, and writeToParcel and the CREATOR companion write and read the fields
 * in one fixed order. That order, including the 0/1 markers before the nullable type and postal
 * code, must match on both sides, or later reads shift onto the wrong fields.
 */
package pl.jalralin.moje.core.model.address

import text.StringUtils

import com.google.gson.annotations.SerializedName

import address3.AddressType2

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

/**
 * Adres instalacji Auto
 */
@Keep
data class AutoAddress(
    @field:SerializedName("addressType")
    val type: AddressType2? = null,
    val city: String? = null,
    val street: String? = null,
    val buildingNumber: String? = null,
    val flatNumber: String? = null,
    val postalCode: QueryDataStringRuleValue? = null,
    val postOffice: String? = null,
    val state: String? = null
) : Parcelable {

    // Creates an address from a BasicAddressV2
    constructor(basicAddressV2: BasicAddressV2) : this(
        basicAddressV2.addressType,
        basicAddressV2.city,
        basicAddressV2.street,
        basicAddressV2.buildingNumber,
        basicAddressV2.flatNumber,
        QueryDataStringRuleValue(basicAddressV2.postalCode),
        basicAddressV2.postOffice,
        basicAddressV2.state
    )

    override fun describeContents(): Int = 0

    /**
     * @return true when all the fields ([postalCode], [postOffice], [state], [city]
     * and [buildingNumber]) are filled in
     */

    fun isValid(): Boolean {
        // Null and blank both count as missing. Street, flatNumber and type are not checked, so an
        // address with no street can still be valid.
        val value = postalCode?.value
        return value != null && !StringUtils.isBlank(value)
                && postOffice != null && !StringUtils.isBlank(postOffice)
                && state != null && !StringUtils.isBlank(state)
                && city != null && !StringUtils.isBlank(city)
                && buildingNumber != null && !StringUtils.isBlank(buildingNumber)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes 0 when the type is missing, or 1 followed by the enum constant's name, which
            // the creator turns back with AddressType2.valueOf.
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
            // The postal code uses the same 0/1 marker scheme, and its own parcel output is read
            // back by QueryDataStringRuleValue.CREATOR.
            if (postalCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                postalCode.writeToParcel(dest, flags)
            }
            writeString(postOffice)
            writeString(state)
        }
    }

    class AutoAddressCreator : Parcelable.Creator<AutoAddress> {
        /**
         * Reads in exactly the order writeToParcel wrote. A 0 marker means the value that would
         * follow it was never written, so it is not read.
         */
        override fun createFromParcel(p: Parcel): AutoAddress = p.run {
            AutoAddress(
                if (readInt() == 0) null else AddressType2.valueOf(readString()!!),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else QueryDataStringRuleValue.CREATOR.createFromParcel(p),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AutoAddress>(size)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires, and
     * it delegates all work to an AutoAddressCreator instance.
     */
    companion object CREATOR : Parcelable.Creator<AutoAddress> by AutoAddressCreator()
}

/*
 * Holds an address whose text fields are each wrapped in a QueryDataStringRuleValue, and
 * BasicAddressV2 can flatten it into plain strings. isValid checks the unwrapped values.
 * writeToParcel and CREATOR encode every field behind a 0/1 presence flag and hand each wrapper's
 * body to that wrapper's own parcel code. Both sides walk the eight fields in constructor order,
 * so a change to one must be made to the other as well.
 */
package pl.jalralin.moje.core.model.address

import address3.AddressType2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
data class HomeAddress(
    val addressType: AddressType2? = null,
    val city: QueryDataStringRuleValue? = null,
    val street: QueryDataStringRuleValue? = null,
    val buildingNumber: QueryDataStringRuleValue? = null,
    val flatNumber: QueryDataStringRuleValue? = null,
    val postalCode: QueryDataStringRuleValue? = null,
    val postOffice: QueryDataStringRuleValue? = null,
    val state: QueryDataStringRuleValue? = null
) : Parcelable {

    /**
     * Unlike BasicAddressV2.isValid, this check does not require addressType, and street and
     * flatNumber are optional too. A null wrapper and a wrapper whose value is blank both fail.
     */
    fun isValid(): Boolean =
        !postalCode?.value.isNullOrBlank() &&
                !postOffice?.value.isNullOrBlank() &&
                !state?.value.isNullOrBlank() &&
                !city?.value.isNullOrBlank() &&
                !buildingNumber?.value.isNullOrBlank()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field is written either as 0 for null, or as 1 followed by its content. The enum
        // goes as its name, and each wrapper writes itself through its own writeToParcel.
        if (addressType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(addressType.name)
        }
        // For city = null the parcel gets only a 0. For a city wrapper it gets a 1 and then
        // whatever the wrapper writes, and the reader must consume all of that before the next
        // flag.
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        if (street == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            street.writeToParcel(parcel, flags)
        }
        if (buildingNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buildingNumber.writeToParcel(parcel, flags)
        }
        if (flatNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flatNumber.writeToParcel(parcel, flags)
        }
        if (postalCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postalCode.writeToParcel(parcel, flags)
        }
        if (postOffice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postOffice.writeToParcel(parcel, flags)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            state.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<HomeAddress> {
        /**
         * Reads each flag first and the content only when the flag is nonzero, mirroring
         * writeToParcel. An enum name that valueOf does not recognise throws here.
         */
        override fun createFromParcel(parcel: Parcel): HomeAddress = HomeAddress(
            if (parcel.readInt() != 0) AddressType2.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) QueryDataStringRuleValue.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<HomeAddress?> = arrayOfNulls(size)
    }
}

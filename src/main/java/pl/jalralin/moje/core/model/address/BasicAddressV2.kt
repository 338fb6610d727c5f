/*
 * Holds an address as plain nullable strings and builds it from three other address shapes through
 * secondary constructors. Each constructor copies fields one to one and unwraps `.value` where the
 * source wraps a field. Gson reads the type under either "addressType" or "type". Instances move
 * between Android components as a Parcelable, and writeToParcel and CREATOR must write and read
 * the same fields in the same order.
 */
package pl.jalralin.moje.core.model.address

import address3.AddressType2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BasicAddressV2(
    @SerializedName(value = "addressType", alternate = ["type"])
    val addressType: AddressType2?,
    val city: String?,
    val street: String?,
    val buildingNumber: String?,
    val flatNumber: String?,
    val postalCode: String?,
    val postOffice: String?,
    val state: String? = null
) : Parcelable {

    constructor(basicAddressV1: BasicAddressV1) : this(
        basicAddressV1.type,
        basicAddressV1.city,
        basicAddressV1.street,
        basicAddressV1.buildingNumber,
        basicAddressV1.flatNumber,
        basicAddressV1.postalCode,
        basicAddressV1.postOffice,
        basicAddressV1.state,
    )

    /**
     * On AutoAddress only the postal code is wrapped, so only it is unwrapped here. A null wrapper
     * gives a null postalCode.
     */
    constructor(autoAddress: AutoAddress) : this(
        autoAddress.type,
        autoAddress.city,
        autoAddress.street,
        autoAddress.buildingNumber,
        autoAddress.flatNumber,
        autoAddress.postalCode?.value,
        autoAddress.postOffice,
        autoAddress.state
    )

    /**
     * Every HomeAddress field is a wrapper, so each one is unwrapped with `?.value`, and a missing
     * wrapper becomes null in the flat copy.
     */
    constructor(homeAddress: HomeAddress) : this(
        homeAddress.addressType,
        homeAddress.city?.value,
        homeAddress.street?.value,
        homeAddress.buildingNumber?.value,
        homeAddress.flatNumber?.value,
        homeAddress.postalCode?.value,
        homeAddress.postOffice?.value,
        homeAddress.state?.value
    )

    /**
     * addressType must be set and five strings must be non-blank, while street and flatNumber are
     * never checked. For example, postalCode " " fails because isNullOrBlank treats
     * whitespace-only text as blank, but an address with street = null still passes.
     */
    fun isValid(): Boolean =
        addressType != null &&
                !postalCode.isNullOrBlank() &&
                !postOffice.isNullOrBlank() &&
                !state.isNullOrBlank() &&
                !city.isNullOrBlank() &&
                !buildingNumber.isNullOrBlank()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag comes before the enum so that a null can be told apart on read. The enum is
        // stored by its name, not its ordinal.
        if (addressType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(addressType.name)
        }
        // The seven strings follow in constructor order, and createFromParcel reads them back in
        // that same order. Moving a line on one side only would shift every later field into the
        // wrong property.
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(buildingNumber)
        parcel.writeString(flatNumber)
        parcel.writeString(postalCode)
        parcel.writeString(postOffice)
        parcel.writeString(state)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicAddressV2> = object : Parcelable.Creator<BasicAddressV2> {
            override fun createFromParcel(parcel: Parcel): BasicAddressV2 = BasicAddressV2(
                if (parcel.readInt() != 0) {
                    // valueOf throws if the parcelled name no longer matches an AddressType2
                    // constant.
                    AddressType2.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<BasicAddressV2?> = arrayOfNulls(size)
        }
    }
}

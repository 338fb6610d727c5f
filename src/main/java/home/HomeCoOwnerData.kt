/*
 * Holds a co-owner's name, PESEL, address and whether the address is the same as the property's.
 * Only that checkbox can change after construction, through its setter. The parcel stores three
 * nullable strings, the address as a nested Parcelable, and the checkbox as a 0/1 int.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.core.model.address.BasicAddressV2

data class HomeCoOwnerData(
    private var _firstName: String? = null,
    private var _lastName: String? = null,
    private var _pesel: String? = null,
    private var _address: BasicAddressV2? = null,
    private var _isAddressTheSameAsPropertyChecked: Boolean = false
) : Parcelable {

    val firstName
        get() = _firstName

    val lastName
        get() = _lastName

    val pesel
        get() = _pesel

    val address
        get() = _address

    val isAddressTheSameAsProperty
        get() = _isAddressTheSameAsPropertyChecked

    fun setAddressTheSameAsProperty(isChecked: Boolean) {
        _isAddressTheSameAsPropertyChecked = isChecked
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_firstName)
        out.writeString(_lastName)
        out.writeString(_pesel)
        // writeParcelable accepts a null address, and readParcelable then returns null. The
        // class's own class loader is passed so that BasicAddressV2 can be found on read.
        out.writeParcelable(_address, flags)
        out.writeInt(if (_isAddressTheSameAsPropertyChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeCoOwnerData> = CoOwnerDataCreator()
    }

    class CoOwnerDataCreator : Parcelable.Creator<HomeCoOwnerData> {
        /**
         * The constructor arguments are positional, so they must stay in exactly the order used by
         * writeToParcel: first name, last name, PESEL, address, checkbox.
         */
        override fun createFromParcel(parcel: Parcel) = HomeCoOwnerData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(HomeCoOwnerData::class.java.classLoader),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeCoOwnerData?>(size)
    }
}

/*
 * Holds the selected cession bank id, which may be null, and parcels it as a single nullable
 * string. Null is preserved through the round trip because readString returns null for a null
 * written by writeString.
 */
package home

import android.os.Parcel
import android.os.Parcelable

data class BankData(
    private var _selectedCessionBankId: String? = null,
) : Parcelable {

    var selectedCessionBankId: String?
        get() = _selectedCessionBankId
        set(value) {
            _selectedCessionBankId = value
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_selectedCessionBankId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BankData> {
        /**
         * The only field is read back, so a parcel from writeToParcel restores an equal instance.
         */
        override fun createFromParcel(parcel: Parcel): BankData = BankData(
            _selectedCessionBankId = parcel.readString(),
        )

        override fun newArray(size: Int): Array<BankData?> {
            return arrayOfNulls(size)
        }
    }
}

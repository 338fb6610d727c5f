/*
 * Holds whether a cession is required, together with the ids of the chosen cession bank and
 * leasing bank, as a Parcelable with freely settable nullable properties. The nullable Boolean is
 * written as up to two ints so that null, false and true stay distinct, and the two ids follow as
 * strings. The writer and CREATOR must keep the same field order.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable

class VehicleBankData(
	private var _isCessionRequired: Boolean? = null,
	private var _selectedCessionBankId: String? = null,
	private var _selectedLeasingBankId: String? = null
) : Parcelable {

	var isCessionRequired: Boolean?
		get() = _isCessionRequired
		set(value) {
			_isCessionRequired = value
		}

	var selectedCessionBankId: String?
		get() = _selectedCessionBankId
		set(value) {
			_selectedCessionBankId = value
		}

	var selectedLeasingBankId: String?
		get() = _selectedLeasingBankId
		set(value) {
			_selectedLeasingBankId = value
		}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VehicleBankData) return false

		if (_isCessionRequired != other._isCessionRequired) return false
		if (_selectedCessionBankId != other._selectedCessionBankId) return false
		if (_selectedLeasingBankId != other._selectedLeasingBankId) return false

		return true
	}

	override fun hashCode(): Int {
		// Boolean hash codes follow Java, 1231 for true and 1237 for false, and null contributes
		// 0.
		var result = _isCessionRequired?.hashCode() ?: 0
		result = 31 * result + (_selectedCessionBankId?.hashCode() ?: 0)
		result = 31 * result + (_selectedLeasingBankId?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "VehicleBankData(_isCessionRequired=$_isCessionRequired, _selectedCessionBankId=$_selectedCessionBankId, _selectedLeasingBankId=$_selectedLeasingBankId)"
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A null flag is written alone; a present flag is followed by its value
		val isCessionRequired = _isCessionRequired
		if (isCessionRequired == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// This gives true as 1,1 and false as 1,0, while null is a single 0. The reader treats
			// any non-zero second int as true.
			dest.writeInt(if (isCessionRequired) 1 else 0)
		}
		dest.writeString(_selectedCessionBankId)
		dest.writeString(_selectedLeasingBankId)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<VehicleBankData> = object : Parcelable.Creator<VehicleBankData> {
			override fun createFromParcel(parcel: Parcel): VehicleBankData {
				// Arguments are read in the written order: the flag, then the optional value, then
				// the cession id, then the leasing id.
				return VehicleBankData(
					_isCessionRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					_selectedCessionBankId = parcel.readString(),
					_selectedLeasingBankId = parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<VehicleBankData?> {
				return arrayOfNulls(size)
			}
		}
	}
}

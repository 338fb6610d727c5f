/*
 * Holds the chosen variant id, the payment type and the variant edit data as mutable state that
 * can travel through an Android Parcel. The edit data has no setter: after construction it changes
 * only through selectVariant, which replaces it with a fresh object for the new id, or
 * clearVariantEditData, which drops it. Equality and hashing cover all three fields. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order: id, then payment flag and
 * enum name, then edit data.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable
import app.buyoffer.BuyOfferVariantEditData
import payment.PaymentType

class VariantData(
	private var _selectedVariantId: String? = null,
	private var _paymentType: PaymentType? = null,
	private var _variantEditData: BuyOfferVariantEditData? = null
) : Parcelable {

	var selectedVariantId: String?
		get() = _selectedVariantId
		set(value) {
			_selectedVariantId = value
		}

	var paymentType: PaymentType?
		get() = _paymentType
		set(value) {
			_paymentType = value
		}

	val variantEditData: BuyOfferVariantEditData?
		get() = _variantEditData

	fun clearVariantEditData() {
		_variantEditData = null
	}

	/**
	 * Any earlier edit data is discarded, even when the same id is selected again, because a new
	 * object with an empty list is built on each call.
	 */
	fun selectVariant(variantId: String) {
		_selectedVariantId = variantId
		_variantEditData = BuyOfferVariantEditData(variantId, emptyList())
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VariantData) return false

		if (_selectedVariantId != other._selectedVariantId) return false
		if (_paymentType != other._paymentType) return false
		if (_variantEditData != other._variantEditData) return false

		return true
	}

	override fun hashCode(): Int {
		// Fields are combined by multiplying by 31, and a null field counts as 0, so an object
		// with all fields null hashes to 0.
		var result = _selectedVariantId?.hashCode() ?: 0
		result = 31 * result + (_paymentType?.hashCode() ?: 0)
		result = 31 * result + (_variantEditData?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "VariantData(_selectedVariantId=$_selectedVariantId, _paymentType=$_paymentType, _variantEditData=$_variantEditData)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(_selectedVariantId)

		// A leading 1 marks a present value, 0 a null one
		if (_paymentType != null) {
			dest.writeInt(1)
			// The enum is stored by its name, so reading relies on PaymentType.valueOf, which
			// throws if the name is not a current constant.
			dest.writeString(_paymentType!!.name)
		} else {
			dest.writeInt(0)
		}

		// writeParcelable accepts null, and readParcelable with this class's loader returns null
		// in that case, so no separate flag is needed here.
		dest.writeParcelable(_variantEditData, flags)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<VariantData> = object : Parcelable.Creator<VariantData> {
			override fun createFromParcel(parcel: Parcel): VariantData {
				return VariantData(
					_selectedVariantId = parcel.readString(),
					_paymentType = if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
					_variantEditData = parcel.readParcelable(VariantData::class.java.classLoader)
				)
			}

			override fun newArray(size: Int): Array<VariantData?> {
				return arrayOfNulls(size)
			}
		}
	}
}

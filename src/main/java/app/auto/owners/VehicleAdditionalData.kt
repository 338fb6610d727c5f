/*
 * Gathers optional vehicle details into one mutable Parcelable holder: body condition, policy
 * start and first registration dates, mileage, VIN, usage type, non-standard usages and value
 * type. Most fields are exposed read-only and change through set functions that take non-null
 * arguments, so those fields cannot be cleared once set. Mileage, the non-standard usage list and
 * the value type have nullable property setters. writeToParcel and createFromParcel walk the
 * fields in one fixed sequence, so any new field must go in at the same position in both.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBodyCondition
import autousage.AutoUsageCode
import codes.NonStandardUsageCode
import valuetype.ValueType

/**
 * Every field defaults to null, so an empty instance is a valid starting point that is filled in
 * step by step.
 */
class VehicleAdditionalData(
	private var _bodyCondition: AutoBodyCondition? = null,
	private var _policyStartDate: LocalDate? = null,
	private var _firstRegistrationDate: LocalDate? = null,
	private var _mileage: Int? = null,
	private var _vinNumber: String? = null,
	private var _selectedUsageType: AutoUsageCode? = null,
	private var _selectedNonStandardUsages: List<NonStandardUsageCode>? = null,
	private var _selectedValueType: ValueType? = null
) : Parcelable {

	val bodyCondition: AutoBodyCondition?
		get() = _bodyCondition

	/**
	 * The parameter is non-null, so this function cannot reset the body condition to null.
	 */
	fun setBodyCondition(bodyCondition: AutoBodyCondition) {
		_bodyCondition = bodyCondition
	}

	val policyStartDate: LocalDate?
		get() = _policyStartDate

	fun setPolicyStartDate(policyStartDate: LocalDate) {
		_policyStartDate = policyStartDate
	}

	val firstRegistrationDate: LocalDate?
		get() = _firstRegistrationDate

	fun setFirstRegistrationDate(firstRegistrationDate: LocalDate) {
		_firstRegistrationDate = firstRegistrationDate
	}

	var mileage: Int?
		get() = _mileage
		set(value) {
			_mileage = value
		}

	val vinNumber: String?
		get() = _vinNumber

	fun setVinNumber(vinNumber: String) {
		_vinNumber = vinNumber
	}

	val selectedUsageType: AutoUsageCode?
		get() = _selectedUsageType

	fun setSelectedUsageType(autoUsageCode: AutoUsageCode) {
		_selectedUsageType = autoUsageCode
	}

	var selectedNonStandardUsages: List<NonStandardUsageCode>?
		get() = _selectedNonStandardUsages
		set(value) {
			_selectedNonStandardUsages = value
		}

	var selectedValueType: ValueType?
		get() = _selectedValueType
		set(value) {
			_selectedValueType = value
		}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(_bodyCondition, flags)
		// LocalDate is written with Java serialization, and a null date writes a null entry that
		// reads back as null, which is why the read is cast to LocalDate?.
		dest.writeSerializable(_policyStartDate)
		dest.writeSerializable(_firstRegistrationDate)

		// A leading 1 marks a present value, 0 a null one
		if (_mileage != null) {
			dest.writeInt(1)
			// The flag keeps a mileage of 0 distinct from no mileage: 0 km is written as 1,0,
			// while null is written as a single 0.
			dest.writeInt(_mileage!!)
		} else {
			dest.writeInt(0)
		}

		dest.writeString(_vinNumber)

		if (_selectedUsageType != null) {
			dest.writeInt(1)
			dest.writeString(_selectedUsageType!!.name)
		} else {
			dest.writeInt(0)
		}

		if (_selectedNonStandardUsages != null) {
			dest.writeInt(1)
			// The list is written as flag, count, then one name per element. For example, [A, B]
			// becomes 1, 2, "A", "B". An empty list becomes 1, 0 and reads back as an empty list,
			// not null.
			dest.writeInt(_selectedNonStandardUsages!!.size)
			_selectedNonStandardUsages!!.forEach {
				dest.writeString(it.name)
			}
		} else {
			dest.writeInt(0)
		}

		if (_selectedValueType != null) {
			dest.writeInt(1)
			dest.writeString(_selectedValueType!!.name)
		} else {
			dest.writeInt(0)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VehicleAdditionalData) return false

		if (_bodyCondition != other._bodyCondition) return false
		if (_policyStartDate != other._policyStartDate) return false
		if (_firstRegistrationDate != other._firstRegistrationDate) return false
		if (_mileage != other._mileage) return false
		if (_vinNumber != other._vinNumber) return false
		if (_selectedUsageType != other._selectedUsageType) return false
		// List equality compares elements in order, so the same codes in a different order make
		// two instances unequal.
		if (_selectedNonStandardUsages != other._selectedNonStandardUsages) return false
		if (_selectedValueType != other._selectedValueType) return false

		return true
	}

	override fun hashCode(): Int {
		var result = _bodyCondition?.hashCode() ?: 0
		result = 31 * result + (_policyStartDate?.hashCode() ?: 0)
		result = 31 * result + (_firstRegistrationDate?.hashCode() ?: 0)
		result = 31 * result + (_mileage?.hashCode() ?: 0)
		result = 31 * result + (_vinNumber?.hashCode() ?: 0)
		result = 31 * result + (_selectedUsageType?.hashCode() ?: 0)
		result = 31 * result + (_selectedNonStandardUsages?.hashCode() ?: 0)
		result = 31 * result + (_selectedValueType?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "VehicleAdditionalData(_bodyCondition=$_bodyCondition, _policyStartDate=$_policyStartDate, _firstRegistrationDate=$_firstRegistrationDate, _mileage=$_mileage, _vinNumber=$_vinNumber, _selectedUsageType=$_selectedUsageType, _selectedNonStandardUsages=$_selectedNonStandardUsages, _selectedValueType=$_selectedValueType)"
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<VehicleAdditionalData> =
			object : Parcelable.Creator<VehicleAdditionalData> {
				override fun createFromParcel(parcel: Parcel): VehicleAdditionalData {
					// Kotlin evaluates the named arguments in the order they are written, and that
					// order makes the reads match the write sequence. Reordering the arguments
					// would misalign every later read.
					return VehicleAdditionalData(
						_bodyCondition = parcel.readParcelable(VehicleAdditionalData::class.java.classLoader),
						_policyStartDate = parcel.readSerializable() as LocalDate?,
						_firstRegistrationDate = parcel.readSerializable() as LocalDate?,
						_mileage = if (parcel.readInt() == 0) null else parcel.readInt(),
						_vinNumber = parcel.readString(),
						_selectedUsageType = if (parcel.readInt() == 0) null else AutoUsageCode.valueOf(
							parcel.readString()!!
						),
						_selectedNonStandardUsages = if (parcel.readInt() == 0) null else {
							// The count is read only after a non-zero flag, and the list is
							// presized to it before the names are read.
							val size = parcel.readInt()
							ArrayList<NonStandardUsageCode>(size).apply {
								repeat(size) {
									// Each name goes through valueOf, which throws on a name that
									// is not a constant of NonStandardUsageCode.
									add(NonStandardUsageCode.valueOf(parcel.readString()!!))
								}
							}
						},
						_selectedValueType = if (parcel.readInt() == 0) null else ValueType.valueOf(
							parcel.readString()!!
						)
					)
				}

				override fun newArray(size: Int): Array<VehicleAdditionalData?> {
					return arrayOfNulls(size)
				}
			}
	}
}

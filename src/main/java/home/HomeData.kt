/*
 * Holds the property answers for a home policy as mutable, mostly nullable fields and converts
 * them to and from an Android Parcel. Each public property reads and writes a private constructor
 * field. The year and flammability setters also clear the renovation answer, so it has to be given
 * again. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order and write a
 * 0/1 presence int before each nullable value, so adding, removing or reordering a field means
 * changing both sides together.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import floor.FloorType
import java.time.LocalDate
import pl.jalralin.moje.core.model.address.BasicAddressV2

data class HomeData(
  private var _policyStartDate: LocalDate? = null,
  private var _address: BasicAddressV2? = null,
  private var _area: Int? = null,
  private var _year: Int? = null,
  private var _homeValue: Int? = null,
  private var _floorType: FloorType? = null,
  private var _isTerracedOrSemiDetached: Boolean? = null,
  private var _isInhabited: Boolean? = null,
  private var _meetsSafetyRequirementsBasic: Boolean? = null,
  private var _meetsSafetyRequirementsExtended: Boolean? = null,
  private var _isCompany: Boolean = false,
  private var _isForRent: Boolean? = null,
  private var _isFlammable: Boolean? = null,
  private var _isClosedState: Boolean? = null,
  private var _hasAlarm: Boolean? = null,
  private var _hasPhotovoltaics: Boolean? = null,
  private var _hasCession: Boolean? = null,
  private var _isRenovated: Boolean? = null,
) : Parcelable {

  var policyStartDate: LocalDate?
    get() = _policyStartDate
    set(value) {
      _policyStartDate = value
    }
  var address: BasicAddressV2?
    get() = _address
    set(value) {
      _address = value
    }
  var area: Int?
    get() = _area
    set(value) {
      _area = value
    }

  // Changing the year invalidates the renovation answer
  var year: Int?
    get() = _year
    set(value) {
      _year = value
      // Cleared on every assignment, even when the new year equals the old one, so setting year to
      // 1990 twice still drops an earlier isRenovated = true.
      _isRenovated = null
    }
  var homeValue: Int?
    get() = _homeValue
    set(value) {
      _homeValue = value
    }
  var floorType: FloorType?
    get() = _floorType
    set(value) {
      _floorType = value
    }
  var isTerracedOrSemiDetached: Boolean?
    get() = _isTerracedOrSemiDetached
    set(value) {
      _isTerracedOrSemiDetached = value
    }
  var isInhabited: Boolean?
    get() = _isInhabited
    set(value) {
      _isInhabited = value
    }
  var meetsSafetyRequirementsBasic: Boolean?
    get() = _meetsSafetyRequirementsBasic
    set(value) {
      _meetsSafetyRequirementsBasic = value
    }
  /**
   * Read-only here: the extended safety answer can only come from the constructor or from a
   * parcel, unlike the basic answer above it, which has a setter.
   */
  val meetsSafetyRequirementsExtended: Boolean?
    get() = _meetsSafetyRequirementsExtended

  var isCompany: Boolean
    get() = _isCompany
    set(value) {
      _isCompany = value
    }

  var isForRent: Boolean?
    get() = _isForRent
    set(value) {
      _isForRent = value
    }

  // Renovation answer is kept only when the building is explicitly not flammable
  var isFlammable: Boolean?
    get() = _isFlammable
    set(value) {
      _isFlammable = value
      // Null clears it as well as true: after isRenovated = true, setting isFlammable = null
      // leaves isRenovated null, while setting false keeps it true.
      if (value != false) _isRenovated = null
    }
  var isClosedState: Boolean?
    get() = _isClosedState
    set(value) {
      _isClosedState = value
    }
  var hasAlarm: Boolean?
    get() = _hasAlarm
    set(value) {
      _hasAlarm = value
    }
  var hasPhotovoltaics: Boolean?
    get() = _hasPhotovoltaics
    set(value) {
      _hasPhotovoltaics = value
    }
  var hasCession: Boolean?
    get() = _hasCession
    set(value) {
      _hasCession = value
    }
  var isRenovated: Boolean?
    get() = _isRenovated
    set(value) {
      _isRenovated = value
    }

  /**
   * No file descriptors are written, so the contents flags are zero.
   */
  override fun describeContents() = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int,
  ) {
    // The date goes through Java serialization and the address through its own Parcelable form;
    // both accept null, and createFromParcel reads them back first, in this order.
    parcel.writeSerializable(_policyStartDate)
    parcel.writeParcelable(_address, flags)

    // Area
    if (_area == null) {
      // Presence flag 0 alone marks null; for area 85 the parcel gets 1 then 85, and the reader
      // takes the second int only after it sees 1.
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(_area!!)
    }

    // Year
    if (_year == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(_year!!)
    }

    // Home value
    if (_homeValue == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(_homeValue!!)
    }

    // Floor type
    if (_floorType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Stored by constant name and read back with FloorType.valueOf, so renaming a constant makes
      // valueOf throw IllegalArgumentException on parcels written under the old name.
      parcel.writeString(_floorType!!.name)
    }

    if (_isTerracedOrSemiDetached == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Nullable Booleans take two ints, the presence flag and then 1 or 0, giving three states:
      // true is written as 1,1, false as 1,0 and null as a single 0.
      parcel.writeInt(if (_isTerracedOrSemiDetached!!) 1 else 0)
    }

    if (_isInhabited == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_isInhabited!!) 1 else 0)
    }

    if (_meetsSafetyRequirementsBasic == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_meetsSafetyRequirementsBasic!!) 1 else 0)
    }

    if (_meetsSafetyRequirementsExtended == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_meetsSafetyRequirementsExtended!!) 1 else 0)
    }

    // isCompany is non-nullable, so it is one int with no presence flag, and the reader must not
    // expect a flag here.
    parcel.writeInt(if (_isCompany) 1 else 0)

    if (_isForRent == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_isForRent!!) 1 else 0)
    }

    if (_isFlammable == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_isFlammable!!) 1 else 0)
    }

    if (_isClosedState == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_isClosedState!!) 1 else 0)
    }

    if (_hasAlarm == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_hasAlarm!!) 1 else 0)
    }

    if (_hasPhotovoltaics == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_hasPhotovoltaics!!) 1 else 0)
    }

    if (_hasCession == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_hasCession!!) 1 else 0)
    }

    // Written last and read last; a new field must go into the same position on both sides or
    // every later read shifts by one int.
    if (_isRenovated == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (_isRenovated!!) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeData> =
      object : Parcelable.Creator<HomeData> {
        // Mirrors writeToParcel step by step: each readInt() == 0 check consumes the presence flag
        // and the else branch consumes the value, so the reads must keep exactly the written
        // order.
        override fun createFromParcel(parcel: Parcel): HomeData {
          // The nullable cast accepts null, which matches a null start date written by
          // writeSerializable.
          val policyStartDate = parcel.readSerializable() as LocalDate?
          val address = parcel.readParcelable<BasicAddressV2>(HomeData::class.java.classLoader)

          val area = if (parcel.readInt() == 0) null else parcel.readInt()
          val year = if (parcel.readInt() == 0) null else parcel.readInt()
          val homeValue = if (parcel.readInt() == 0) null else parcel.readInt()
          val floorType =
            if (parcel.readInt() == 0) {
              null
            } else {
              FloorType.valueOf(parcel.readString()!!)
            }

          val isTerraceOrSemiDetached = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val isInhabited = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val meetsBasic = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val meetsExtended = if (parcel.readInt() == 0) null else parcel.readInt() != 0

          val isCompany = parcel.readInt() != 0

          val isForRent = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val isFlammable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val isClosedState = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val hasAlarm = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val hasPhotovoltaics = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val hasCession = if (parcel.readInt() == 0) null else parcel.readInt() != 0
          val isRenovated = if (parcel.readInt() == 0) null else parcel.readInt() != 0

          // Arguments are positional, so their order must match the primary constructor; swapping
          // two Boolean arguments would still compile but would put answers into the wrong fields.
          return HomeData(
            policyStartDate,
            address,
            area,
            year,
            homeValue,
            floorType,
            isTerraceOrSemiDetached,
            isInhabited,
            meetsBasic,
            meetsExtended,
            isCompany,
            isForRent,
            isFlammable,
            isClosedState,
            hasAlarm,
            hasPhotovoltaics,
            hasCession,
            isRenovated,
          )
        }

        // Used by the framework when unparceling arrays; every slot starts as null.
        override fun newArray(size: Int): Array<HomeData?> = arrayOfNulls(size)
      }
  }
}

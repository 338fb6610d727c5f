/*
 * Holds the policy owner's personal details and a list of typed addresses, and converts them to
 * and from an Android Parcel. Name, PESEL and phone change only through the update functions,
 * which take non-null strings. Addresses change only through addOrReplaceAddress, which replaces
 * an entry of the same addressType instead of adding another. firstAddress and lastAddress are
 * looked up in the stored list on every read, and writeToParcel and CREATOR must keep the same
 * field order.
 */
package home

import address3.findCorrespondenceAddress
import address3.findResidentialAddress
import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.core.model.address.BasicAddressV2
import app.util3.indexOfFirstOrNull

data class HomeOwnerData(
  private var _firstName: String? = null,
  private var _lastName: String? = null,
  private var _pesel: String? = null,
  private var _phoneNumber: String? = null,
  private var _addresses: List<BasicAddressV2>? = null,
  private var _isResidentialAddressTheSameAsProperty: Boolean = false,
  private var _isCorrespondenceAddressTheSameAsResidential: Boolean = false,
) : Parcelable {

  val firstName: String?
    get() = _firstName

  fun updateFirstName(newValue: String) {
    _firstName = newValue
  }

  val lastName: String?
    get() = _lastName

  fun updateLastName(newValue: String) {
    _lastName = newValue
  }

  val pesel: String?
    get() = _pesel

  fun updatePesel(newValue: String) {
    _pesel = newValue
  }

  val phoneNumber: String?
    get() = _phoneNumber

  fun updatePhoneNumber(newValue: String) {
    _phoneNumber = newValue
  }

  /**
   * Computed on each read by findCorrespondenceAddress over the stored list, so it reflects any
   * later addOrReplaceAddress call.
   */
  val firstAddress: BasicAddressV2?
    get() = findCorrespondenceAddress(_addresses)

  /**
   * Computed on each read by findResidentialAddress over the same list.
   */
  val lastAddress: BasicAddressV2?
    get() = findResidentialAddress(_addresses)

  var isResidentialAddressTheSameAsProperty: Boolean
    get() = _isResidentialAddressTheSameAsProperty
    set(value) {
      _isResidentialAddressTheSameAsProperty = value
    }

  var isCorrespondenceAddressTheSameAsResidential: Boolean
    get() = _isCorrespondenceAddressTheSameAsResidential
    set(value) {
      _isCorrespondenceAddressTheSameAsResidential = value
    }

  /**
   * Checks firstAddress alone; with no list or no match it is null and the result is false.
   */
  fun hasValidAddress() = firstAddress?.isValid() == true

  // Replaces the address of the same type, or appends it when none exists
  fun addOrReplaceAddress(newAddress: BasicAddressV2) {
    // Copied to a local so that the null check and the later toMutableList both work on one
    // snapshot of the field.
    val currentAddresses = _addresses

    if (currentAddresses == null) {
      _addresses = listOf(newAddress)
      return
    }

    // Edits a copy and assigns it at the end, so the list held before the call is not changed in
    // place. Only the first entry of a matching type is replaced: [A(X), B(Y)] plus C(Y) gives [A,
    // C], and plus D(Z) gives [A, B, D].
    val mutableList = currentAddresses.toMutableList()
    mutableList.indexOfFirstOrNull {
      it.addressType == newAddress.addressType
    }?.let { index ->
      mutableList[index] = newAddress
    } ?: run {
      mutableList.add(newAddress)
    }
    _addresses = mutableList
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(_firstName)
    parcel.writeString(_lastName)
    parcel.writeString(_pesel)
    parcel.writeString(_phoneNumber)
    // The presence flag separates a null list from an empty one: null writes just 0, while an
    // empty list writes 1 and then size 0.
    if (_addresses == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(_addresses!!.size)
      for (address in _addresses!!) {
        parcel.writeParcelable(address, flags)
      }
    }
    parcel.writeInt(if (_isResidentialAddressTheSameAsProperty) 1 else 0)
    parcel.writeInt(if (_isCorrespondenceAddressTheSameAsResidential) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeOwnerData> =
      object : Parcelable.Creator<HomeOwnerData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HomeOwnerData {
          val firstName = parcel.readString()
          val lastName = parcel.readString()
          val pesel = parcel.readString()
          val phoneNumber = parcel.readString()
          val addresses =
            if (parcel.readInt() == 0) {
              null
            } else {
              // This size bounds the loop, so exactly that many parcelables are read before the
              // two Boolean ints that follow.
              val size = parcel.readInt()
              val tempList = ArrayList<BasicAddressV2?>(size)
              for (i in 0 until size) {
                val addressItem = parcel.readParcelable<BasicAddressV2>(HomeOwnerData::class.java.classLoader)
                tempList.add(addressItem)
              }
              tempList as List<BasicAddressV2>
            }

          // Both flags are non-nullable and were written as plain 0/1 ints with no presence flag.
          val isResidentialAddressTheSameAsProperty = parcel.readInt() != 0
          val isCorrespondenceAddressTheSameAsResidential = parcel.readInt() != 0

          // Named arguments bind each value to its own field whatever the parameter order.
          return HomeOwnerData(
            _firstName = firstName,
            _lastName = lastName,
            _pesel = pesel,
            _phoneNumber = phoneNumber,
            _addresses = addresses,
            _isResidentialAddressTheSameAsProperty = isResidentialAddressTheSameAsProperty,
            _isCorrespondenceAddressTheSameAsResidential = isCorrespondenceAddressTheSameAsResidential,
          )
        }

        // Used by the framework when unparceling arrays; every slot starts as null.
        override fun newArray(size: Int): Array<HomeOwnerData?> = arrayOfNulls(size)
      }
  }
}

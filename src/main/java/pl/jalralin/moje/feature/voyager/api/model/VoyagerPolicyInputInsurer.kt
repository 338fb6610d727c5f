/*
 * Carries the policyholder's input, with contact data and an optional address list, between
 * Android components as a Parcelable. The parcel holds six strings, then the addresses, then
 * chronicallyIll and student, and createFromParcel must read them in exactly that order. Each
 * address is written and read by VoyagerAddress itself. The two getters pick addresses out of the
 * list by type.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import address3.AddressType2
import pl.jalralin.moje.network.model.voyager.VoyagerAddress

@Keep
data class VoyagerPolicyInputInsurer(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val pesel: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val addresses: List<VoyagerAddress>? = null,
    val chronicallyIll: Boolean? = null,
    val student: Boolean? = null
): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(birthDate)
    parcel.writeString(pesel)
    parcel.writeString(phoneNumber)
    parcel.writeString(email)
    // Nullable values are written as a presence flag followed by the value
    if (addresses == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The count goes before the elements so the reader knows how many to read. Two addresses
      // write 1, 2, then each address, while an empty list writes 1, 0 and so stays distinct from
      // null.
      parcel.writeInt(addresses.size)
      for (address in addresses) {
        address.writeToParcel(parcel, flags)
      }
    }
    if (chronicallyIll == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (chronicallyIll) 1 else 0)
    }
    if (student == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (student) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Yields the first address of that type, or null when the list is null or holds none; later
   * duplicates are ignored.
   */
  val correspondenceAddress get() = addresses?.firstOrNull { it.type == AddressType2.CORRESPONDENCE }
  val residentialAddress get() = addresses?.firstOrNull { it.type == AddressType2.RESIDENTIAL }

  companion object CREATOR : Parcelable.Creator<VoyagerPolicyInputInsurer> {
    override fun createFromParcel(parcel: Parcel): VoyagerPolicyInputInsurer {
      val firstName = parcel.readString()
      val lastName = parcel.readString()
      val birthDate = parcel.readString()
      val pesel = parcel.readString()
      val phoneNumber = parcel.readString()
      val email = parcel.readString()
      val addresses = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        // Preallocates the list to the count that was read.
        val list = ArrayList<VoyagerAddress>(size)
        repeat(size) {
          list.add(VoyagerAddress.CREATOR.createFromParcel(parcel))
        }
        list
      }
      val chronicallyIll = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val student = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      // Positional arguments must follow the constructor's order.
      return VoyagerPolicyInputInsurer(firstName, lastName, birthDate, pesel, phoneNumber, email, addresses,
          chronicallyIll, student)
    }

    override fun newArray(size: Int): Array<VoyagerPolicyInputInsurer?> {
      return arrayOfNulls(size)
    }
  }
}

/*
 * Holds the policyholder's personal, contact and address data and turns it into an Android Parcel
 * and back again. The typed address getters search the address list on each access. writeToParcel
 * writes seven strings, then the flagged address list, then the flagged student value.
 * InsurerCreator must read them in exactly that order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import address3.AddressType2

import pl.jalralin.moje.core.model.address.BasicAddressV1

@Keep
data class VoyagerPolicyInputInsurer(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val insurerName: String? = null,
    val pesel: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val addresses: List<BasicAddressV1>? = null,
    val student: Boolean? = null
) : Parcelable {

    /**
     * Returns the first address whose type is CORRESPONDENCE. It gives null when addresses is null
     * or when no entry matches, and later duplicates of that type are ignored.
     */
    val correspondenceAddress: BasicAddressV1?
        get() = addresses?.find { it.type == AddressType2.CORRESPONDENCE }

    val residentialAddress: BasicAddressV1?
        get() = addresses?.find { it.type == AddressType2.RESIDENTIAL }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(birthDate)
        dest.writeString(insurerName)
        dest.writeString(pesel)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        // The list goes as a presence flag, then a count, then each item. For example, two
        // addresses write 1, 2 and then two parcelables. An empty list writes 1, 0, so it stays
        // distinct from null, which writes only 0.
        addresses?.let { array ->
            dest.writeInt(1)
            dest.writeInt(array.size)
            array.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        // The student flag uses the same encoding as in the insured model: 0 for null, or 1
        // followed by 1 or 0.
        if (student == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (student) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerPolicyInputInsurer> = InsurerCreator()
    }

    class InsurerCreator : Parcelable.Creator<VoyagerPolicyInputInsurer> {
        override fun createFromParcel(parcel: Parcel): VoyagerPolicyInputInsurer {
            return VoyagerPolicyInputInsurer(
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                birthDate = parcel.readString(),
                insurerName = parcel.readString(),
                pesel = parcel.readString(),
                phoneNumber = parcel.readString(),
                email = parcel.readString(),
                addresses = if (parcel.readInt() != 0) {
                    // Reads back the count written before the items. Each item is loaded with this
                    // class's class loader, and !! throws if an item comes back null.
                    val size = parcel.readInt()
                    ArrayList<BasicAddressV1>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readParcelable<BasicAddressV1>(VoyagerPolicyInputInsurer::class.java.classLoader)!!)
                        }
                    }
                } else null,
                student = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<VoyagerPolicyInputInsurer?> {
            return arrayOfNulls(size)
        }
    }
}

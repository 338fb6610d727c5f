/*
 * Carries an owner's first name, last name, PESEL rule value and address list across Android
 * Parcels. writeToParcel writes the fields in a fixed order, and the CREATOR companion reads them
 * back in that same order, so the two must always change together. The nullable address list is
 * written as a presence flag, then a count, then the elements, which keeps a null list distinct
 * from an empty one.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.owners

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
public data class HomeOwnerPersonalContactDataSection(
    val firstName: QueryDataStringRuleValue? = null,
    val lastName: QueryDataStringRuleValue? = null,
    val pesel: QueryDataPeselRuleValue? = null,
    val addresses: List<BasicAddressV2>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records a null value on its own, so these three fields need no separate
        // presence flag.
        dest.writeParcelable(firstName, flags)
        dest.writeParcelable(lastName, flags)
        dest.writeParcelable(pesel, flags)
        if (addresses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: two addresses write 1, then 2, then both elements; an empty list writes 1
            // and 0, while a null list writes only 0.
            dest.writeInt(addresses.size)
            addresses.forEach { dest.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeOwnerPersonalContactDataSection> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HomeOwnerPersonalContactDataSection {
            // This class's loader is passed to every readParcelable call so that it can resolve
            // the class names stored in the parcel.
            val classLoader = HomeOwnerPersonalContactDataSection::class.java.classLoader
            return HomeOwnerPersonalContactDataSection(
                firstName = parcel.readParcelable(classLoader),
                lastName = parcel.readParcelable(classLoader),
                pesel = parcel.readParcelable(classLoader),
                addresses = if (parcel.readInt() == 0) {
                    null
                } else {
                    val arraySize = parcel.readInt()
                    // Elements are added as read, without rejecting nulls
                    ArrayList<BasicAddressV2?>(arraySize).apply {
                        repeat(arraySize) {
                            add(parcel.readParcelable(classLoader))
                        }
                    } as List<BasicAddressV2>
                }
            )
        }

        override fun newArray(size: Int): Array<HomeOwnerPersonalContactDataSection?> {
            return arrayOfNulls(size)
        }
    }

}

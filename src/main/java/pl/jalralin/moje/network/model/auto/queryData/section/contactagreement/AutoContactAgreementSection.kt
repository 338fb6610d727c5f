/*
 * Groups the contact-agreement section, holding the owner, a list of co-owners, the bank and
 * lessor dictionary, and vehicle details, all parcelled by hand. Every field is written inline
 * after a presence flag, and nested types are read back through their own creators. So this
 * class's layout includes theirs: changing how AutoCoOwnerContactAgreementData or
 * AutoBankLessorDictionary is parcelled changes what this constructor must read.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.contactagreement

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoContactAgreementSection(
    val owner: AutoOwnerContactAgreementData? = null,
    val fenbeMex: List<AutoCoOwnerContactAgreementData>? = null,
    val bankLessorDictionary: AutoBankLessorDictionary? = null,
    val vehicle: AutoContactAgreementSectionVehicle? = null
) : Parcelable {

    /**
     * Must mirror writeToParcel field for field: owner, fenbeMex, bankLessorDictionary, vehicle.
     * Nested objects are written inline after a 1/0 presence int, so any mismatch shifts every
     * later read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<AutoOwnerContactAgreementData>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.run {
            // The co-owner list uses the same count-then-elements layout. An empty list, written
            // as 1 then 0, comes back as an empty list rather than null.
            val size = readInt()
            val array = arrayListOf<AutoCoOwnerContactAgreementData>()
            repeat(size) {
                array.add(AutoCoOwnerContactAgreementData.CREATOR.createFromParcel(parcel))
            }
            array
        },
        if (parcel.readInt() == 0) null else AutoBankLessorDictionary.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<AutoContactAgreementSectionVehicle>().createFromParcel(parcel)
    )

    /**
     * For example, with only one co-owner and a vehicle set, the parcel holds 0, 1, 1, the
     * co-owner's fields, 0, 1, and then the vehicle's fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        owner?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        fenbeMex?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
        bankLessorDictionary?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        vehicle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, as the Parcelable contract requires for unmarshalling through the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<AutoContactAgreementSection> {
        override fun createFromParcel(parcel: Parcel): AutoContactAgreementSection {
            return AutoContactAgreementSection(parcel)
        }

        override fun newArray(size: Int): Array<AutoContactAgreementSection?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds ten optional sub-objects of a query-data response and flattens them into a Parcel.
 * writeToParcel emits each field in declaration order as an int marker, 0 for null or 1 for
 * present, followed by the value when present. SectionsCreator consumes markers and values in
 * exactly that order. A Parcel carries no field tags, so adding, removing or reordering a field
 * must be done the same way in both places, or every later field is read from the wrong position.
 */
package pl.jalralin.moje.network.model.auto.queryData

import kotlinx.parcelize.parcelableCreator

import ConditionCodes.SectionType
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoProcessQueryDataSections(
    val type: SectionType? = null,
    val rules: AutoRules? = null,
    val basicCustomerData: AutoBasicCustomerData? = null,
    val statements: AutoStatementsData? = null,
    val basicVehicleData: AutoBasicVehicleData? = null,
    val extendedVehicleData: ExtendedVehicleData? = null,
    val personalData: AutoPersonalData? = null,
    val discountCard: AutoDiscountCard? = null,
    val fenbeMexPersonalData : AutoCoOwners? = null,
    val variants: AutoSectionVariants? = null
): Parcelable {
    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The enum is written by its name string so the reader can rebuild it with valueOf. A name
        // that no longer matches a constant makes valueOf throw IllegalArgumentException.
        type.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        // Nested objects write their payload directly after the marker, so each one's creator must
        // read back exactly what its writeToParcel wrote, or the following fields shift.
        rules.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        basicCustomerData.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        statements.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        basicVehicleData.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        extendedVehicleData.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        personalData.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        discountCard.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        fenbeMexPersonalData.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        variants.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    class SectionsCreator : Parcelable.Creator<AutoProcessQueryDataSections> {
        override fun createFromParcel(parcel: android.os.Parcel): AutoProcessQueryDataSections {
            // Each readInt consumes one presence marker, and Kotlin evaluates the named arguments
            // in the order written, so the reads follow the write order above. For example, a
            // sections object with only rules set is read as marker 0, then marker 1 plus the
            // rules payload, then eight 0 markers. Three fields get their creator through
            // parcelableCreator, which looks up the class's CREATOR at run time instead of
            // referring to it directly.
            return AutoProcessQueryDataSections(
                type = if(parcel.readInt() == 0) null else SectionType.valueOf(parcel.readString()!!),
                rules = if(parcel.readInt() == 0) null else AutoRules.CREATOR.createFromParcel(parcel),
                basicCustomerData = if(parcel.readInt() == 0) null else parcelableCreator<AutoBasicCustomerData>().createFromParcel(parcel),
                statements = if(parcel.readInt() == 0) null else AutoStatementsData.CREATOR.createFromParcel(parcel),
                basicVehicleData = if(parcel.readInt() == 0) null else parcelableCreator<AutoBasicVehicleData>().createFromParcel(parcel),
                extendedVehicleData = if(parcel.readInt() == 0) null else ExtendedVehicleData.CREATOR.createFromParcel(parcel),
                personalData = if(parcel.readInt() == 0) null else AutoPersonalData.CREATOR.createFromParcel(parcel),
                discountCard = if(parcel.readInt() == 0) null else AutoDiscountCard.CREATOR.createFromParcel(parcel),
                fenbeMexPersonalData = if(parcel.readInt() == 0) null else parcelableCreator<AutoCoOwners>().createFromParcel(parcel),
                variants = if(parcel.readInt() == 0) null else AutoSectionVariants.CREATOR.createFromParcel(parcel)
            )

        }

        override fun newArray(size: Int): Array<AutoProcessQueryDataSections?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SectionsCreator()
    }
}

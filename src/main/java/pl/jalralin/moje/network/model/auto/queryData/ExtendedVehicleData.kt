/*
 * Carries a vehicle's optional details across Android Parcels with a hand-written Parcelable
 * implementation. writeToParcel emits the fields in a fixed order, and CREATOR reads them back in
 * that same order, so the two sides form one format that must change together. Nullable numbers,
 * booleans, enums, nested objects and lists are preceded by an int flag: 0 for null, 1 for
 * present. Strings are written directly, enums travel by constant name, and lists go as a count
 * followed by each element's own data.
 */
package pl.jalralin.moje.network.model.auto.queryData

import kotlinx.parcelize.parcelableCreator

import ConditionCodes.FuelType
import vehicle.VehicleCategory
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExtendedVehicleData(
    val policyStartDate: String? = null,
    val firstRegistrationDate: String? = null,
    val bodyConditions: List<AutoBodyConditions>? = null,
    val mileage: Int? = null,
    val truck: Boolean? = null,
    val leased: Boolean? = null,
    val usages: List<AutoUsages>? = null,
    val nonStandardUsages: List<AutoNonStandardUsages>? = null,
    val steeringWheelOnTheRight: Boolean? = null,
    val imported: Boolean? = null,
    val hadSteeringWheelOnTheRight: Boolean? = null,
    val valueTypes: List<AutoValueType>? = null,
    val ecCode: Int? = null,
    val category: VehicleCategory? = null,
    val productionYear: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val fuelType: FuelType? = null,
    val engine: AutoEngine? = null,
    val body: AutoBody? = null,
    val version: String? = null,
    val totalMass: Int? = null,
    val loadCapacity: Int? = null
) : Parcelable {
    /**
     * A result of 0 reports that none of the flattened fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is passed unchanged to every nested element so that it can write itself
     * the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(policyStartDate)
        out.writeString(firstRegistrationDate)
        // A list is written as flag, size, then each element inline through its own writeToParcel
        // rather than writeParcelable, so no class name is stored and the reader must already know
        // the element type. For example, two conditions write 1, 2 and then both entries, while
        // null writes only 0.
        if (bodyConditions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bodyConditions.size)
            for ( bodyCond in bodyConditions) {
                bodyCond.writeToParcel(out, flags)
            }
        }
        // The presence flag keeps null apart from any real value. A mileage of 120000 writes 1
        // then 120000, and a null mileage writes only 0.
        if (mileage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mileage)
        }
        if (truck == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After the flag, a boolean becomes an int, so false writes 1, 0 and null writes just
            // 0. The reader treats any nonzero int as true.
            out.writeInt(if (truck) 1 else 0)
        }
        if (leased == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (leased) 1 else 0)
        }
        if (usages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usages.size)
            for ( uses in usages) {
                uses.writeToParcel(out, flags)
            }
        }
        if (nonStandardUsages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nonStandardUsages.size)
            for ( uses in nonStandardUsages) {
                uses.writeToParcel(out, flags)
            }
        }
        if (steeringWheelOnTheRight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (steeringWheelOnTheRight) 1 else 0)
        }
        if (imported == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (imported) 1 else 0)
        }
        if (hadSteeringWheelOnTheRight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hadSteeringWheelOnTheRight) 1 else 0)
        }
        if (valueTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(valueTypes.size)
            for ( type in valueTypes) {
                type.writeToParcel(out, flags)
            }
        }
        if (ecCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ecCode)
        }
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Enums are stored by name, so renaming a VehicleCategory constant makes older parcels
            // unreadable. On reading, valueOf throws IllegalArgumentException for a name it does
            // not know.
            out.writeString(category.name)
        }
        if (productionYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productionYear)
        }
        // Strings need no flag because writeString records null itself and readString returns it.
        out.writeString(make)
        out.writeString(model)
        if (fuelType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(fuelType.name)
        }
        if (engine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested engine writes itself inline after its flag. Its own field order must
            // match what AutoEngine.CREATOR reads.
            engine.writeToParcel(out, flags)
        }
        if (body == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            body.writeToParcel(out, flags)
        }
        out.writeString(version)
        if (totalMass == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalMass)
        }
        if (loadCapacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(loadCapacity)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedVehicleData> = object : Parcelable.Creator<ExtendedVehicleData> {
            // Kotlin evaluates named arguments in the order they are written at the call site, not
            // in parameter order, so this argument list is the read order and must mirror
            // writeToParcel step for step. Each flag read decides whether the next value is
            // consumed. MutableList(n) calls its creator n times in index order, matching the
            // write loop. The !! on enum names relies on a present flag always being followed by a
            // non-null name.
            override fun createFromParcel(parcel: Parcel): ExtendedVehicleData {
                return ExtendedVehicleData(
                    policyStartDate = parcel.readString(),
                    firstRegistrationDate = parcel.readString(),
                    bodyConditions = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { parcelableCreator<AutoBodyConditions>().createFromParcel(parcel) },
                    mileage = if (parcel.readInt() == 0) null else parcel.readInt(),
                    truck = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    leased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    usages = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { AutoUsages.CREATOR.createFromParcel(parcel) },
                    nonStandardUsages = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { AutoNonStandardUsages.CREATOR.createFromParcel(parcel) },
                    steeringWheelOnTheRight = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    imported = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    hadSteeringWheelOnTheRight = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    valueTypes = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { AutoValueType.CREATOR.createFromParcel(parcel) },
                    ecCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                    category = if (parcel.readInt() == 0) null else VehicleCategory.valueOf(parcel.readString()!!),
                    productionYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                    make = parcel.readString(),
                    model = parcel.readString(),
                    fuelType = if (parcel.readInt() == 0) null else FuelType.valueOf(parcel.readString()!!),
                    engine = if (parcel.readInt() == 0) null else AutoEngine.CREATOR.createFromParcel(parcel),
                    body = if (parcel.readInt() == 0) null else parcelableCreator<AutoBody>().createFromParcel(parcel),
                    version = parcel.readString(),
                    totalMass = if (parcel.readInt() == 0) null else parcel.readInt(),
                    loadCapacity = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Fills the array with nulls so the caller can store one instance per slot.
            override fun newArray(size: Int): Array<ExtendedVehicleData?> {
                return arrayOfNulls(size)
            }

        }
    }
}

/*
 * Holds an extended vehicle record in which every field may be null, and makes it Parcelable by
 * hand. writeToParcel writes the fields in declaration order, and the nested creator reads them
 * back in that same order, passing them to the constructor by position. Most nullable values get a
 * 0/1 presence int first. Strings rely on writeString's own null handling. The two rule values go
 * through writeParcelable. Lists are written as a size followed by each element's own output. Any
 * change to a field's order or encoding has to be made in both methods, or every later read goes
 * out of step.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import vehicle.VehicleCategory

import pl.jalralin.moje.core.model.rulevalue.QueryDataBooleanRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.AutoFuelType
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataWheelData
import pl.jalralin.moje.network.model.auto.queryData.AutoValueType

/**
 * The constructor's 25 parameters must stay in the same order as the reads in createFromParcel,
 * since that call passes its arguments by position and not by name.
 */
@Keep
data class AutoExtendedVehicleDataSection(
    val policyStartDate: String? = null,
    val firstRegistrationDate: String? = null,
    val bodyConditions: List<AutoBodyCondition>? = null,
    val mileage: Int? = null,
    val truck: QueryDataBooleanRuleValue? = null,
    val leased: Boolean? = null,
    val usages: List<AutoUsage>? = null,
    val nonStandardUsages: List<AutoNonStandardUsage>? = null,
    val imported: Boolean? = null,
    val valueTypes: List<AutoValueType>? = null,
    val ecCode: Int? = null,
    val category: VehicleCategory? = null,
    val productionYear: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val fuelType: AutoFuelType? = null,
    val engine: AutoEngine? = null,
    val body: AutoBody? = null,
    val version: String? = null,
    val totalMass: Int? = null,
    val loadCapacity: Int? = null,
    val vin: QueryDataStringRuleValue? = null,
    val lastReadMileageFromCepik: Int? = null,
    val currentSteeringWheel: AutoPostQueryDataWheelData? = null,
    val previousSteeringWheel: AutoPostQueryDataWheelData? = null,
) : Parcelable {
    /**
     * Returns 0, so the parcel contents are not flagged as holding special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each block writes a presence flag, then its value. For example, mileage 120000 becomes the
     * ints 1, 120000, and a null mileage becomes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(policyStartDate)
        dest.writeString(firstRegistrationDate)
        // A list is written as flag, size, then the elements. Two body conditions give 1, 2 and
        // then each element's data. An empty list gives 1, 0, so it is kept apart from null, which
        // gives just 0.
        if (bodyConditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bodyConditions.size)
            bodyConditions.forEach { it.writeToParcel(dest, flags) }
        }
        if (mileage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mileage)
        }
        // writeParcelable records the class name and handles null by itself, so no presence flag
        // is written here. createFromParcel reads this value with readParcelable.
        dest.writeParcelable(truck, flags)
        if (leased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints when present: true writes 1, 1 and false writes 1, 0. Null
            // writes a single 0.
            dest.writeInt(if (leased) 1 else 0)
        }
        if (usages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(usages.size)
            usages.forEach { it.writeToParcel(dest, flags) }
        }
        if (nonStandardUsages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nonStandardUsages.size)
            nonStandardUsages.forEach { it.writeToParcel(dest, flags) }
        }
        if (imported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (imported) 1 else 0)
        }
        if (valueTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(valueTypes.size)
            valueTypes.forEach { it.writeToParcel(dest, flags) }
        }
        if (ecCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ecCode)
        }
        // The enum is written by its constant name. Reading uses valueOf, so a name that no longer
        // matches any constant makes valueOf throw when the parcel is read.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(category.name)
        }
        if (productionYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productionYear)
        }
        // writeString carries null itself, so make, model and version need no presence flag.
        dest.writeString(make)
        dest.writeString(model)
        if (fuelType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write their fields inline, with no class name. The reader has to call
            // the matching type's creator directly at the same position.
            fuelType.writeToParcel(dest, flags)
        }
        if (engine == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            engine.writeToParcel(dest, flags)
        }
        if (body == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            body.writeToParcel(dest, flags)
        }
        dest.writeString(version)
        if (totalMass == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalMass)
        }
        if (loadCapacity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(loadCapacity)
        }
        // Like truck, the vin is self-describing through writeParcelable.
        dest.writeParcelable(vin, flags)
        if (lastReadMileageFromCepik == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lastReadMileageFromCepik)
        }
        if (currentSteeringWheel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentSteeringWheel.writeToParcel(dest, flags)
        }
        // The previous steering wheel comes last. Its read in createFromParcel must also stay
        // last.
        if (previousSteeringWheel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousSteeringWheel.writeToParcel(dest, flags)
        }
    }

    /**
     * Rebuilds an instance by reading the parcel strictly in the order writeToParcel wrote it.
     * Each read moves the parcel's position forward, so a single skipped or extra read shifts
     * every later field.
     */
    class AutoExtendedVehicleDataSectionCreator :
        Parcelable.Creator<AutoExtendedVehicleDataSection> {
        override fun createFromParcel(parcel: Parcel): AutoExtendedVehicleDataSection {
            return AutoExtendedVehicleDataSection(
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    // Only a 0 flag means null. The writer only ever writes 1 for a present value,
                    // but any nonzero flag is treated as present here.
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        // The list is pre-sized with the count read from the parcel. Its elements
                        // are then read one by one with the element type's CREATOR.
                        val list = ArrayList<AutoBodyCondition>(size)
                        repeat(size) {
                            list.add(
                                AutoBodyCondition.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                        list
                    }
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readParcelable(AutoExtendedVehicleDataSection::class.java.classLoader),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<AutoUsage>(size)
                        repeat(size) { list.add(AutoUsage.CREATOR.createFromParcel(parcel)) }
                        list
                    }
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<AutoNonStandardUsage>(size)
                        repeat(size) {
                            list.add(
                                AutoNonStandardUsage.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                        list
                    }
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<AutoValueType>(size)
                        repeat(size) {
                            list.add(
                                AutoValueType.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                        list
                    }
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> VehicleCategory.valueOf(parcel.readString()!!)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> AutoFuelType.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> AutoEngine.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<AutoBody>().createFromParcel(parcel)
                },
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readParcelable(AutoExtendedVehicleDataSection::class.java.classLoader),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    // The current wheel is read before the previous wheel, matching the order in
                    // which they were written.
                    0 -> null
                    else -> AutoPostQueryDataWheelData.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> AutoPostQueryDataWheelData.CREATOR.createFromParcel(parcel)
                },
            )
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator requires for array allocation.
         */
        override fun newArray(size: Int): Array<AutoExtendedVehicleDataSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoExtendedVehicleDataSection> =
            AutoExtendedVehicleDataSectionCreator()
    }
}

/*
 * Carries one coverage option of a buy-offer variant as a data class whose fields are all
 * nullable, and copies it through an Android Parcel by hand. writeToParcel writes the fields in
 * one fixed order, and Creator.createFromParcel reads them back in that same order, so adding,
 * removing or reordering a field means changing both methods together. Strings go straight through
 * writeString and readString, which carry null themselves. Every other nullable value is preceded
 * by an int presence flag: 1 before a value, or a lone 0 for null. Enums travel by name, and lists
 * travel as a size followed by each element's own parcel form.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import coverage.CoverageType
import coverage.DependencyLogicOperator
import coverage.ValueFormat

@Keep
data class BuyOfferCoverageOptionApi(
    val code: String? = null,
    val name: String? = null,
    val order: Int? = null,
    val extendedDescription: String? = null,
    val shortDescription: String? = null,
    val coverageDescription: String? = null,
    val tooltip: String? = null,
    val imageAltText: String? = null,
    val readOnly: Boolean? = null,
    val required: Boolean? = null,
    val type: CoverageType? = null,
    val dependantLogicOperator: DependencyLogicOperator? = null,
    val dependencies: List<BuyOfferVariantDependency>? = null,
    val defaultBooleanValue: Boolean? = null,
    val selected: Boolean? = null,
    val selectOptions: List<BuyOfferVariantSelectedOption>? = null,
    val defaultOptionCode: String? = null,
    val defaultIntValue: Double? = null,
    val valueMin: Double? = null,
    val valueMax: Double? = null,
    val valueFormat: ValueFormat? = null,
    val unitFormatted: String? = null,
    val validationDependency: List<BuyOfferVariantValidationDependency>? = null,
    val selectIntOptions: List<BuyOfferVariantSelectedIntOption>? = null
) : Parcelable {

    /**
     * Builds an instance by reading the parcel in the writer's order. One read out of step shifts
     * every read after it, so later fields get the wrong bytes or an enum lookup fails.
     */
    class Creator : Parcelable.Creator<BuyOfferCoverageOptionApi> {
        // Nullable values other than strings are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): BuyOfferCoverageOptionApi {
            val code = parcel.readString()
            val name = parcel.readString()
            // The flag is read first and the value second. For example, order = 7 is written as 1,
            // 7, and the second readInt returns 7. A null order is written as a single 0, so only
            // one int is used up.
            val order = if (parcel.readInt() == 0) null else parcel.readInt()
            val extendedDescription = parcel.readString()
            val shortDescription = parcel.readString()
            val coverageDescription = parcel.readString()
            val tooltip = parcel.readString()
            val imageAltText = parcel.readString()
            // A boolean takes two ints: the presence flag, then 1 for true or 0 for false. For
            // example, readOnly = false is written as 1, 0 and comes back as false, not null.
            val readOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val required = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The enum is restored with valueOf on its stored name. The name must match a
            // CoverageType constant exactly, or valueOf throws IllegalArgumentException.
            val type = if (parcel.readInt() == 0) null else CoverageType.valueOf(parcel.readString()!!)
            val dependantLogicOperator =
                if (parcel.readInt() == 0) null else DependencyLogicOperator.valueOf(parcel.readString()!!)
            val dependencies: ArrayList<BuyOfferVariantDependency>?
            if (parcel.readInt() == 0) {
                dependencies = null
            } else {
                // After the flag comes the element count, then each element in turn through its
                // own CREATOR. For example, two dependencies are laid out as 1, 2, element,
                // element. An empty list is laid out as 1, 0 and comes back as an empty list,
                // which is kept distinct from null.
                val size = parcel.readInt()
                dependencies = ArrayList(size)
                repeat(size) {
                    dependencies.add(BuyOfferVariantDependency.CREATOR.createFromParcel(parcel))
                }
            }
            val defaultBooleanValue = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Uses the same flag, count and elements layout as dependencies.
            val selectOptions: ArrayList<BuyOfferVariantSelectedOption>?
            if (parcel.readInt() == 0) {
                selectOptions = null
            } else {
                val size = parcel.readInt()
                selectOptions = ArrayList(size)
                repeat(size) {
                    selectOptions.add(BuyOfferVariantSelectedOption.CREATOR.createFromParcel(parcel))
                }
            }
            val defaultOptionCode = parcel.readString()
            // After its flag, this value and the next two are read as doubles, matching the
            // writer's writeDouble.
            val defaultIntValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            val valueMin = if (parcel.readInt() == 0) null else parcel.readDouble()
            val valueMax = if (parcel.readInt() == 0) null else parcel.readDouble()
            val valueFormat = if (parcel.readInt() == 0) null else ValueFormat.valueOf(parcel.readString()!!)
            val unitFormatted = parcel.readString()
            // Like the other lists, this comes back as an ArrayList.
            val validationDependency: ArrayList<BuyOfferVariantValidationDependency>?
            if (parcel.readInt() == 0) {
                validationDependency = null
            } else {
                val size = parcel.readInt()
                validationDependency = ArrayList(size)
                repeat(size) {
                    validationDependency.add(BuyOfferVariantValidationDependency.CREATOR.createFromParcel(parcel))
                }
            }
            val selectIntOptions: ArrayList<BuyOfferVariantSelectedIntOption>?
            if (parcel.readInt() == 0) {
                selectIntOptions = null
            } else {
                val size = parcel.readInt()
                selectIntOptions = ArrayList(size)
                repeat(size) {
                    selectIntOptions.add(BuyOfferVariantSelectedIntOption.CREATOR.createFromParcel(parcel))
                }
            }
            return BuyOfferCoverageOptionApi(
                code,
                name,
                order,
                extendedDescription,
                shortDescription,
                coverageDescription,
                tooltip,
                imageAltText,
                readOnly,
                required,
                type,
                dependantLogicOperator,
                dependencies,
                defaultBooleanValue,
                selected,
                selectOptions,
                defaultOptionCode,
                defaultIntValue,
                valueMin,
                valueMax,
                valueFormat,
                unitFormatted,
                validationDependency,
                selectIntOptions
            )
        }

        /**
         * Lets the framework allocate a typed array of empty slots for it to fill with instances.
         */
        override fun newArray(size: Int): Array<BuyOfferCoverageOptionApi?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are passed on unchanged to every nested element's writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.code)
        parcel.writeString(this.name)
        // Writes 0 for null, or 1 followed by the value; createFromParcel expects exactly this
        // layout.
        if (this.order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.order)
        }
        parcel.writeString(this.extendedDescription)
        parcel.writeString(this.shortDescription)
        parcel.writeString(this.coverageDescription)
        parcel.writeString(this.tooltip)
        parcel.writeString(this.imageAltText)
        if (this.readOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as 1 or 0 after the presence flag, because the reader decodes
            // them with readInt() != 0.
            parcel.writeInt(if (this.readOnly) 1 else 0)
        }
        if (this.required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.required) 1 else 0)
        }
        if (this.type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the constant's name is written, so renaming an enum constant breaks reading it
            // back by valueOf.
            parcel.writeString(this.type.name)
        }
        if (this.dependantLogicOperator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.dependantLogicOperator.name)
        }
        if (this.dependencies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size must come before the elements, because the reader uses it to know how many
            // elements to read.
            parcel.writeInt(this.dependencies.size)
            val dependencyIterator = this.dependencies.iterator()
            while (dependencyIterator.hasNext()) {
                dependencyIterator.next().writeToParcel(parcel, flags)
            }
        }
        if (this.defaultBooleanValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.defaultBooleanValue) 1 else 0)
        }
        if (this.selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.selected) 1 else 0)
        }
        if (this.selectOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.selectOptions.size)
            val selectOptionIterator = this.selectOptions.iterator()
            while (selectOptionIterator.hasNext()) {
                selectOptionIterator.next().writeToParcel(parcel, flags)
            }
        }
        // defaultOptionCode is a plain string with no presence flag, in the same slot the reader
        // expects.
        parcel.writeString(this.defaultOptionCode)
        if (this.defaultIntValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as a double because the reader uses readDouble here. Writing an int instead
            // would misalign every later field.
            parcel.writeDouble(this.defaultIntValue)
        }
        if (this.valueMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.valueMin)
        }
        if (this.valueMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.valueMax)
        }
        if (this.valueFormat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.valueFormat.name)
        }
        // unitFormatted is written as a plain string in the same slot the reader expects.
        parcel.writeString(this.unitFormatted)
        if (this.validationDependency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.validationDependency.size)
            val validationIterator = this.validationDependency.iterator()
            while (validationIterator.hasNext()) {
                validationIterator.next().writeToParcel(parcel, flags)
            }
        }
        // This is the last field, so the null case writes its 0 flag and returns early with
        // nothing left to write.
        if (this.selectIntOptions == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        // The count and elements follow the same layout as the other lists.
        parcel.writeInt(this.selectIntOptions.size)
        val selectIntOptionIterator = this.selectIntOptions.iterator()
        while (selectIntOptionIterator.hasNext()) {
            selectIntOptionIterator.next().writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferCoverageOptionApi> = Creator()
    }
}

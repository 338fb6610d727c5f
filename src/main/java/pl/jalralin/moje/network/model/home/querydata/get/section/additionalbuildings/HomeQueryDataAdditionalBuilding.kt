/*
 * Holds one additional building's details, checks whether all of them are present, and flattens
 * them into a Parcel and back. writeToParcel writes each field in declaration order, and
 * HomeQueryDataAdditionalBuildingCreator reads them in that order as constructor arguments, so the
 * two must change together. Nullable numbers and Booleans each get a presence int before the
 * value, while the name relies on writeString's own null handling.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.additionalbuildings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Model included in [HomeAdditionalBuildingsSection]
 */
@Keep
data class HomeQueryDataAdditionalBuilding(
    val buildingId: Long? = null,
    val nameFormatted: String? = null,
    val businessActivityInProperty: Boolean? = null,
    val flammable: Boolean? = null,
    val area: Int? = null,
    val constructionYear: Int? = null,
    val propertyValue: Int? = null,
    val inConstruction: Boolean? = null,
    val meetsSafetyRequirements: Boolean? = null
) :
    Parcelable {

    /**
     * Must have all these fields populated
     */
    fun isValid(): Boolean {
        // Every field must be non-null and the name must hold a non-whitespace character, so a
        // name of "" or "  " makes the building invalid even when all other fields are set.
        return buildingId != null
                && !nameFormatted.isNullOrBlank()
                && businessActivityInProperty != null
                && flammable != null
                && area != null
                && constructionYear != null
                && propertyValue != null
                && inConstruction != null
                && meetsSafetyRequirements != null
    }


    // region - Parcelable
    companion object {

        /**
         * This static field is what the Parcelable framework finds, and
         * HomeAdditionalBuildingsSection also calls it directly to read each list element.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeQueryDataAdditionalBuilding> =
            HomeQueryDataAdditionalBuildingCreator()
    }


    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A buildingId of 42 is written as int 1 then long 42, and null as a single int 0, so the
        // separate flag keeps an id of 0 distinct from an absent one.
        val buildingId = this.buildingId
        if (buildingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(buildingId)
        }
        // No flag is written here, because writeString encodes null itself and readString returns
        // it.
        dest.writeString(this.nameFormatted)
        val businessActivityInProperty = this.businessActivityInProperty
        if (businessActivityInProperty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (businessActivityInProperty) 1 else 0)
        }
        val flammable = this.flammable
        if (flammable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (flammable) 1 else 0)
        }
        // Integer fields use the same flag-then-value layout, so an area of 120 becomes 1, 120.
        val area = this.area
        if (area == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(area)
        }
        val constructionYear = this.constructionYear
        if (constructionYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(constructionYear)
        }
        val propertyValue = this.propertyValue
        if (propertyValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(propertyValue)
        }
        val inConstruction = this.inConstruction
        if (inConstruction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (inConstruction) 1 else 0)
        }
        val meetsSafetyRequirements = this.meetsSafetyRequirements
        if (meetsSafetyRequirements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (meetsSafetyRequirements) 1 else 0)
        }
    }


    class HomeQueryDataAdditionalBuildingCreator :
        Parcelable.Creator<HomeQueryDataAdditionalBuilding> {
        /**
         * Kotlin evaluates arguments left to right, so the reads happen in the same order as the
         * writes, and each value is read only when the flag read just before it is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): HomeQueryDataAdditionalBuilding = HomeQueryDataAdditionalBuilding(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(i: Int): Array<HomeQueryDataAdditionalBuilding?> = arrayOfNulls(i)
    }
    // endregion
}

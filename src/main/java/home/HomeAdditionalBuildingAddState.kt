/*
 * Holds the form state for adding an additional building and copies it through an Android Parcel
 * by hand. The secondary constructor fills the three required flags from a server section's
 * defaults and leaves the numbers empty. writeToParcel and AddStateCreator must use the same field
 * order: three nullable ints, each behind a presence flag, then four booleans stored as ints.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.network.model.home.querydata.get.section.additionalbuildings.HomeAdditionalBuildingsSection

data class HomeAdditionalBuildingAddState(
    val area: Int? = null,
    val constructionYear: Int? = null,
    val propertyValue: Int? = null,
    val isCompany: Boolean = false,
    val isFlammable: Boolean,
    val isInConstruction: Boolean,
    val isSecure: Boolean,
) : Parcelable {

    /**
     * If the section is null, or one of its defaults is null, flammable and in-construction become
     * false but secure becomes true. Area, construction year, property value and isCompany keep
     * their defaults of null, null, null and false.
     */
    constructor(additionalBuilding: HomeAdditionalBuildingsSection?) : this(
        isFlammable = additionalBuilding?.flammableDefaultValue ?: false,
        isInConstruction = additionalBuilding?.inConstructionDefaultValue ?: false,
        isSecure = additionalBuilding?.meetsSafetyRequirementsDefaultValue ?: true
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable ints are prefixed with a presence flag: 0 for null, 1 followed by the value
        if (area == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(area)
        }
        if (constructionYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(constructionYear)
        }
        if (propertyValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(propertyValue)
        }
        // Each boolean is written as 1 or 0. The reader treats any non-zero int as true.
        out.writeInt(if (isCompany) 1 else 0)
        out.writeInt(if (isFlammable) 1 else 0)
        out.writeInt(if (isInConstruction) 1 else 0)
        out.writeInt(if (isSecure) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeAdditionalBuildingAddState> = AddStateCreator()
    }

    class AddStateCreator : Parcelable.Creator<HomeAdditionalBuildingAddState> {
        /**
         * Values are read in the same order they were written. For a nullable field, the presence
         * flag is read first, and the value is read only if the flag is non-zero. For example, a
         * null area writes a single 0, so the next readInt is already constructionYear's flag.
         */
        override fun createFromParcel(parcel: Parcel) = HomeAdditionalBuildingAddState(
            area = if (parcel.readInt() == 0) null else parcel.readInt(),
            constructionYear = if (parcel.readInt() == 0) null else parcel.readInt(),
            propertyValue = if (parcel.readInt() == 0) null else parcel.readInt(),
            isCompany = parcel.readInt() != 0,
            isFlammable = parcel.readInt() != 0,
            isInConstruction = parcel.readInt() != 0,
            isSecure = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeAdditionalBuildingAddState?>(size)
    }
}

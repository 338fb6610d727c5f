/*
 * Carries default flags, integer rules and a list of additional buildings for one section, and
 * flattens them into a Parcel and back. writeToParcel writes the fields in a fixed order, and
 * HomeAdditionalBuildingsSectionCreator reads them back in that same order, so any change must be
 * made to both together. Each nullable Boolean becomes a presence int followed by a value int.
 * List elements go through HomeQueryDataAdditionalBuilding's own writeToParcel and CREATOR.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.additionalbuildings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataIntegerRuleValue

@Keep
data class HomeAdditionalBuildingsSection(
    val inConstructionDefaultValue: Boolean? = null,
    val flammableDefaultValue: Boolean? = null,
    val meetsSafetyRequirementsDefaultValue: Boolean? = null,
    val propertyValueRule: QueryDataIntegerRuleValue? = null,
    val areaRule: QueryDataIntegerRuleValue? = null,
    val constructionYearRule: QueryDataIntegerRuleValue? = null,
    val additionalBuildings: List<HomeQueryDataAdditionalBuilding>? = null
) :
    Parcelable {

    companion object {

        /**
         * JvmField makes CREATOR a plain static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeAdditionalBuildingsSection> =
            HomeAdditionalBuildingsSectionCreator()
    }


    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copied to a local so the smart cast to Boolean holds: true is written as 1, 1, false as
        // 1, 0 and null as a single 0.
        val inConstructionDefaultValue = this.inConstructionDefaultValue
        if (inConstructionDefaultValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (inConstructionDefaultValue) 1 else 0)
        }
        val flammableDefaultValue = this.flammableDefaultValue
        if (flammableDefaultValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (flammableDefaultValue) 1 else 0)
        }
        val meetsSafetyRequirementsDefaultValue = this.meetsSafetyRequirementsDefaultValue
        if (meetsSafetyRequirementsDefaultValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (meetsSafetyRequirementsDefaultValue) 1 else 0)
        }
        // writeParcelable records each rule's class, which readParcelable needs to rebuild it, and
        // a null rule is written as a null marker.
        dest.writeParcelable(this.propertyValueRule, flags)
        dest.writeParcelable(this.areaRule, flags)
        dest.writeParcelable(this.constructionYearRule, flags)
        // A null list writes only the 0 flag. Otherwise two buildings are written as 1, 2 and then
        // two building records, with no class name before each element.
        if (this.additionalBuildings == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(this.additionalBuildings.size)
        for (building in this.additionalBuildings) {
            building.writeToParcel(dest, flags)
        }
    }


    class HomeAdditionalBuildingsSectionCreator :
        Parcelable.Creator<HomeAdditionalBuildingsSection> {
        override fun createFromParcel(parcel: Parcel): HomeAdditionalBuildingsSection {
            // Any nonzero flag means present, and only then is the value int read, mirroring
            // writeToParcel.
            val inConstructionDefaultValue = if (parcel.readInt() == 0) null else {
                parcel.readInt() != 0
            }
            val flammableDefaultValue = if (parcel.readInt() == 0) null else {
                parcel.readInt() != 0
            }
            val meetsSafetyRequirementsDefaultValue = if (parcel.readInt() == 0) null else {
                parcel.readInt() != 0
            }
            // The class loader of this class is used to find the rule type, and the three reads
            // must keep the same order as the writes.
            val propertyValueRule: QueryDataIntegerRuleValue? =
                parcel.readParcelable(HomeAdditionalBuildingsSection::class.java.classLoader)
            val areaRule: QueryDataIntegerRuleValue? =
                parcel.readParcelable(HomeAdditionalBuildingsSection::class.java.classLoader)
            val constructionYearRule: QueryDataIntegerRuleValue? =
                parcel.readParcelable(HomeAdditionalBuildingsSection::class.java.classLoader)
            var additionalBuildings: ArrayList<HomeQueryDataAdditionalBuilding>? = null
            // Elements are built with the building CREATOR directly because no type marker
            // precedes them, and an empty list comes back as empty, not null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                additionalBuildings = ArrayList(size)
                for (i in 0 until size) {
                    additionalBuildings.add(HomeQueryDataAdditionalBuilding.CREATOR.createFromParcel(parcel))
                }
            }
            return HomeAdditionalBuildingsSection(
                inConstructionDefaultValue,
                flammableDefaultValue,
                meetsSafetyRequirementsDefaultValue,
                propertyValueRule,
                areaRule,
                constructionYearRule,
                additionalBuildings
            )
        }

        override fun newArray(i: Int): Array<HomeAdditionalBuildingsSection?> = arrayOfNulls(i)
    }
}

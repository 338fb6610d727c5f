/*
 * Holds optional home data (area, construction year, property value, three yes/no flags and a
 * floor list) and converts it to and from an Android Parcel by hand. A Parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order; reordering one side shifts every later value. Each nullable Boolean and the floor list is
 * preceded by an int presence flag. The rule-value fields use writeParcelable, which also handles
 * null.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.home

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataIntegerRuleValue

@Keep
data class HomeExtendedHomeDataSection(
    val area: QueryDataIntegerRuleValue? = null,
    val constructionYear: QueryDataIntegerRuleValue? = null,
    val forRent: Boolean? = null,
    val wallAndRoofFlammable: Boolean? = null,
    val propertyValue: QueryDataIntegerRuleValue? = null,
    val terracedOrSemiDetached: Boolean? = null,
    val floors: List<HomeFloor>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written together with its class name, so readParcelable can rebuild it using this
        // class's class loader.
        dest.writeParcelable(area, flags)
        dest.writeParcelable(constructionYear, flags)
        // A nullable Boolean takes two ints: forRent = false writes 1 then 0 and reads back as
        // false, while null writes only 0, so the reader must not read a second int.
        if (forRent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (forRent) 1 else 0)
        }
        if (wallAndRoofFlammable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (wallAndRoofFlammable) 1 else 0)
        }
        dest.writeParcelable(propertyValue, flags)
        if (terracedOrSemiDetached == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (terracedOrSemiDetached) 1 else 0)
        }
        // An empty list writes 1 then 0 and comes back as an empty list, not null; each HomeFloor
        // is written inline without a class name.
        if (floors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(floors.size)
            floors.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeExtendedHomeDataSection> {
        override fun createFromParcel(parcel: Parcel): HomeExtendedHomeDataSection =
            HomeExtendedHomeDataSection(
                parcel.readParcelable(HomeExtendedHomeDataSection::class.java.classLoader),
                parcel.readParcelable(HomeExtendedHomeDataSection::class.java.classLoader),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readParcelable(HomeExtendedHomeDataSection::class.java.classLoader),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else mutableListOf<HomeFloor>().apply {
                    // The size read here sets how many HomeFloor records are read inline through
                    // the parcelize creator.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<HomeFloor>().createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int): Array<HomeExtendedHomeDataSection?> {
            return arrayOfNulls(size)
        }
    }
}

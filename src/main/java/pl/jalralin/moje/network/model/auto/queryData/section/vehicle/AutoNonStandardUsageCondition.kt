/*
 * Carries an optional list of vehicle categories and moves it through an Android Parcel by hand.
 * writeToParcel writes a presence flag, a count and each category's enum name.
 * CREATOR.createFromParcel reads the same sequence back, in the same order. A null list and an
 * empty list stay distinct: null writes just 0, while an empty list writes 1 and then 0.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import vehicle.VehicleCategory

@Keep
data class AutoNonStandardUsageCondition(
    val categories: List<VehicleCategory>? = null
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading int is a null marker, so the reader knows whether a count and names follow.
        if (categories == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(categories.size)
            categories.forEach{
                // Categories travel as enum constant names, so renaming a constant breaks reading
                // of data written under the old name.
                dest.writeString(it.name)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoNonStandardUsageCondition> {
        override fun createFromParcel(parcel: Parcel): AutoNonStandardUsageCondition {

            var list: ArrayList<VehicleCategory>? = null

            if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                list = ArrayList(length)
                for (index in 0 until length) {
                    // valueOf throws IllegalArgumentException for a name that has no matching
                    // VehicleCategory constant.
                    list.add(VehicleCategory.valueOf(parcel.readString()!!))
                }
            }

            return AutoNonStandardUsageCondition(list)
        }

        override fun newArray(size: Int): Array<AutoNonStandardUsageCondition?> {
            return arrayOfNulls(size)
        }
    }
}

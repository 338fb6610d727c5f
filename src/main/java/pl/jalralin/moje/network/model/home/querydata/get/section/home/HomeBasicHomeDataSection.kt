/*
 * Groups an optional address, policy start date and three optional yes/no answers, and packs them
 * into and restores them from an Android Parcel. writeToParcel and the private constructor must
 * agree field by field, because the Parcel carries no field names, only values in sequence. Nested
 * objects go through writeParcelable and readParcelable, and each nullable Boolean takes one or
 * two ints.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.home

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.core.model.rulevalue.QueryDataDateRuleValue

@Keep
data class HomeBasicHomeDataSection(

    val address: BasicAddressV2? = null,
    val policyStartDate: QueryDataDateRuleValue? = null,
    val houseInhabitedAtLeastNineMonths: Boolean? = null,
    val businessActivityInProperty: Boolean? = null,
    val meetsSafetyRequirements: Boolean? = null

) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeBasicHomeDataSection> = object : Parcelable.Creator<HomeBasicHomeDataSection> {
            override fun createFromParcel(parcel: Parcel): HomeBasicHomeDataSection = HomeBasicHomeDataSection(parcel)
            override fun newArray(size: Int): Array<HomeBasicHomeDataSection?> = arrayOfNulls(size)
        }
    }

    /**
     * The order is address, start date, then the inhabited, business and safety answers; a
     * mismatch would misread every later value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<BasicAddressV2>(HomeBasicHomeDataSection::class.java.classLoader),
        parcel.readParcelable<QueryDataDateRuleValue>(HomeBasicHomeDataSection::class.java.classLoader),
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt() != 0
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(address, flags)
        dest.writeParcelable(policyStartDate, flags)
        // Example: true writes 1, 1; false writes 1, 0; null writes only 0.
        houseInhabitedAtLeastNineMonths.let { value ->
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
        businessActivityInProperty.let { value ->
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
        meetsSafetyRequirements.let { value ->
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
    }

}

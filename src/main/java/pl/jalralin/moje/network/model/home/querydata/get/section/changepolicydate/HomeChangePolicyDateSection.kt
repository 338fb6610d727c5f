/*
 * Holds an optional policy start date and moves it through an Android Parcel, writing it with
 * writeParcelable and reading it back through the private constructor that CREATOR calls.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.changepolicydate

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataDateRuleValue

@Keep
data class HomeChangePolicyDateSection(

    val policyStartDate: QueryDataDateRuleValue? = null

) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeChangePolicyDateSection> = object : Parcelable.Creator<HomeChangePolicyDateSection> {
            override fun createFromParcel(parcel: Parcel): HomeChangePolicyDateSection = HomeChangePolicyDateSection(parcel)
            override fun newArray(size: Int): Array<HomeChangePolicyDateSection?> = arrayOfNulls(size)
        }
    }

    /**
     * This class's class loader is passed to readParcelable so it can resolve the creator for the
     * class name that writeParcelable recorded; a null date comes back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<QueryDataDateRuleValue>(HomeChangePolicyDateSection::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(policyStartDate, flags)
    }

}

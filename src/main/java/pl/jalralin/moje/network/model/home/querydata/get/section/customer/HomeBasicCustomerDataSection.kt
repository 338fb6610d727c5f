/*
 * Holds an optional PESEL value and phone number and round-trips both through an Android Parcel
 * via CREATOR, the private constructor and writeToParcel. Unlike the other sections here it is a
 * plain class, so instances compare by identity, not by field values.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.customer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue

@Keep
class HomeBasicCustomerDataSection(

    val pesel: QueryDataPeselRuleValue? = null,
    val phoneNumber: String? = null

) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeBasicCustomerDataSection> = object : Parcelable.Creator<HomeBasicCustomerDataSection> {
            override fun createFromParcel(parcel: Parcel): HomeBasicCustomerDataSection = HomeBasicCustomerDataSection(parcel)
            override fun newArray(size: Int): Array<HomeBasicCustomerDataSection?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads pesel first, then the phone number, matching the write order; a null string written by
     * writeString reads back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<QueryDataPeselRuleValue>(HomeBasicCustomerDataSection::class.java.classLoader),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pesel, flags)
        dest.writeString(phoneNumber)
    }

}

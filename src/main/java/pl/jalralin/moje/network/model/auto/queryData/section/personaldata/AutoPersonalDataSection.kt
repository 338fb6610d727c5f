/*
 * Parcels the name and pesel values of an auto query's main person as three nested Parcelables,
 * read back in the order firstName, lastName, pesel.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.personaldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
class AutoPersonalDataSection(val firstName: QueryDataStringRuleValue? = null, val lastName: QueryDataStringRuleValue? = null, val pesel: QueryDataPeselRuleValue? = null) : Parcelable {
    /**
     * readParcelable uses this class's loader to resolve the class name that writeParcelable
     * stores ahead of each value, and it yields null wherever a null was written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(AutoPersonalDataSection::class.java.classLoader),
        parcel.readParcelable(AutoPersonalDataSection::class.java.classLoader),
        parcel.readParcelable(AutoPersonalDataSection::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(firstName, flags)
        parcel.writeParcelable(lastName, flags)
        parcel.writeParcelable(pesel, flags)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the flattened contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoPersonalDataSection> {
        override fun createFromParcel(parcel: Parcel) = AutoPersonalDataSection(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AutoPersonalDataSection>(size)
    }
}

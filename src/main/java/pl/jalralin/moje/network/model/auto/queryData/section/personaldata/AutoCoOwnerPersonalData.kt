/*
 * Describes one co-owner of an auto query and round-trips it through a Parcel. writeToParcel and
 * the private constructor share one fixed order: firstName, lastName, pesel, ofpdg, ofpdgData,
 * postalCode. Changing either side alone shifts every later read. AutoCoOwnersPersonalDataSection
 * writes these records back to back, so the layout here also governs that list.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.personaldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.AutoOfpdgData

@Keep
class AutoCoOwnerPersonalData(val firstName: QueryDataStringRuleValue? = null, val lastName: QueryDataStringRuleValue? = null, val pesel: String? = null, val ofpdg: Boolean? = null, val ofpdgData: AutoOfpdgData? = null, val postalCode: String? = null) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(AutoCoOwnerPersonalData::class.java.classLoader),
        parcel.readParcelable(AutoCoOwnerPersonalData::class.java.classLoader),
        parcel.readString(),
        parcel.readInt().let { flag ->
            when (flag) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        },
        parcel.readInt().let { dataPresent ->
            when (dataPresent) {
                0 -> null
                else -> AutoOfpdgData.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(firstName, flags)
        parcel.writeParcelable(lastName, flags)
        parcel.writeString(pesel)

        // The presence flag comes first. A 0 means null and nothing more is read. Any other value
        // means a second int follows with the Boolean, so true is stored as 1, 1.
        if (ofpdg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ofpdg) 1 else 0)
        }

        if (ofpdgData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested data is written without a class name, which is why the reader calls
            // AutoOfpdgData.CREATOR directly.
            ofpdgData.writeToParcel(parcel, flags)
        }

        parcel.writeString(postalCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoCoOwnerPersonalData> {
        override fun createFromParcel(parcel: Parcel) = AutoCoOwnerPersonalData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AutoCoOwnerPersonalData>(size)
    }
}

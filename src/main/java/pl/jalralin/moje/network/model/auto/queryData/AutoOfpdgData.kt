/*
 * Wraps one optional regon rule value so it can pass through a Parcel as a nested Parcelable, with
 * CREATOR rebuilding it from what writeToParcel stored.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
class AutoOfpdgData(
    val regon: QueryDataStringRuleValue? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoOfpdgData> {
            override fun createFromParcel(parcel: Parcel): AutoOfpdgData {
                // The class loader of this class is passed so readParcelable can resolve the
                // QueryDataStringRuleValue type when reading.
                return AutoOfpdgData(
                    parcel.readParcelable<QueryDataStringRuleValue>(AutoOfpdgData::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<AutoOfpdgData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the nested object's class name ahead of its data, which
        // readParcelable relies on, and a null regon reads back as null.
        parcel.writeParcelable(regon, flags)
    }
}

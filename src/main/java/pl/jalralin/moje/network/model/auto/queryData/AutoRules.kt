/*
 * Carries a list of read-only field names and parcels it as a presence marker, the list size, then
 * for each element its own null marker and enum name. RulesCreator reads the same sequence back,
 * so a list holding one constant followed by a null travels as 1, 2, 1, the constant's name, 0.
 */
package pl.jalralin.moje.network.model.auto.queryData

import ConditionCodes.FieldName
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoRules(val readOnlyFields: List<FieldName?>? = null): Parcelable {
    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        readOnlyFields.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // Each element carries its own null marker before the enum name
                it.forEach { field ->
                    if(field == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeString(field.name)
                    }
                }
            }
        }
    }

    class RulesCreator : Parcelable.Creator<AutoRules> {
        override fun createFromParcel(parcel: android.os.Parcel): AutoRules {
            val readOnlyFields = if (parcel.readInt() == 0) null else {
                // The size comes first so the reader knows how many element records to consume. An
                // empty list travels as 1, 0 and comes back as an empty list, not null.
                val size = parcel.readInt()
                val list = ArrayList<FieldName?>(size)
                repeat(size) {
                    // valueOf throws if a written name no longer matches a FieldName constant.
                    list.add(if(parcel.readInt() == 0) null else FieldName.valueOf(parcel.readString()!!))
                }
                list
            }
            return AutoRules(readOnlyFields)

        }

        override fun newArray(size: Int): Array<AutoRules?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = RulesCreator()
    }
}

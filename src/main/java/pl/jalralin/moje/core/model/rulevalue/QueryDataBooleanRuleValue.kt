/*
 * Holds an optional boolean value plus the hidden and nonEditable flags from FieldFlags, and moves
 * them through an Android Parcel. writeToParcel writes three presence-and-value pairs in field
 * order, and createFromParcel reads them in the same order, so a null comes back as null rather
 * than false.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.form.FieldFlags

@Keep
data class QueryDataBooleanRuleValue(
    val value: Boolean? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null,
) : FieldFlags, Parcelable {

    // Each nullable field is written as a presence flag followed by its value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present false is written as 1 then 0, which keeps it distinct from null, written
            // as a single 0.
            dest.writeInt(if (value) 1 else 0)
        }

        if (hidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hidden) 1 else 0)
        }

        if (nonEditable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (nonEditable) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QueryDataBooleanRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataBooleanRuleValue {
            return QueryDataBooleanRuleValue(
                value = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QueryDataBooleanRuleValue?> {
            return arrayOfNulls(size)
        }
    }
}

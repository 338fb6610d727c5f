/*
 * Holds a date value as a string, with optional day offsets and the FieldFlags hidden and
 * nonEditable flags, and moves them through an Android Parcel. The string goes through
 * writeString, which carries its own null. The two offsets and two flags each put a presence int
 * ahead of their value. createFromParcel reads everything back in exactly the write order.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.form.FieldFlags

@Keep
data class QueryDataDateRuleValue(
    val value: String? = null,
    val minOffsetDays: Int? = null,
    val maxOffsetDays: Int? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null,
) : FieldFlags, Parcelable {

    // Each nullable non-string field is written as a presence flag followed by its value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is needed here, since writeString encodes null itself and readString in
        // createFromParcel returns it.
        dest.writeString(value)

        if (minOffsetDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minOffsetDays)
        }

        if (maxOffsetDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxOffsetDays)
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

    companion object CREATOR : Parcelable.Creator<QueryDataDateRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataDateRuleValue {
            return QueryDataDateRuleValue(
                value = parcel.readString(),
                minOffsetDays = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxOffsetDays = if (parcel.readInt() == 0) null else parcel.readInt(),
                hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QueryDataDateRuleValue?> {
            return arrayOfNulls(size)
        }
    }
}

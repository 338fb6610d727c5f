/*
 * Holds a numeric value with optional minValue and maxValue and the FieldFlags hidden and
 * nonEditable flags, and moves them through an Android Parcel. writeToParcel writes five
 * presence-prefixed entries in field order, with the doubles via writeDouble and the flags as
 * ints. createFromParcel must read them in exactly that order and with the same types.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.form.FieldFlags

@Keep
data class QueryDataDoubleRuleValue(
    val value: Double? = null,
    val minValue: Double? = null,
    val maxValue: Double? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null,
) : FieldFlags, Parcelable {

    // Each nullable field is written as a presence flag followed by its value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present value takes an int and then a double, so 2.5 is written as 1 followed by
            // 2.5, while a null takes only the int 0.
            dest.writeDouble(value)
        }

        if (minValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minValue)
        }

        if (maxValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxValue)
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

    companion object CREATOR : Parcelable.Creator<QueryDataDoubleRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataDoubleRuleValue {
            return QueryDataDoubleRuleValue(
                value = if (parcel.readInt() == 0) null else parcel.readDouble(),
                minValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                maxValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QueryDataDoubleRuleValue?> {
            return arrayOfNulls(size)
        }
    }
}

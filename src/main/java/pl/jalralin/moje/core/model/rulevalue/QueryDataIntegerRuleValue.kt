/*
 * Carries an optional integer with an optional minimum and maximum and two optional flags, packed
 * into an Android Parcel. writeToParcel and the private Parcel constructor are a matched pair.
 * Each field becomes a presence int, 0 for null or 1 for set, followed by the value only when set,
 * so both sides must keep the same field order.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.form.FieldFlags

@Keep
data class QueryDataIntegerRuleValue(
    val value: Int? = null,
    val minValue: Int? = null,
    val maxValue: Int? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null
) : FieldFlags, Parcelable {
    /**
     * Named arguments are evaluated in source order, so the first readInt for each field is the
     * marker and the second is read only when the marker is nonzero. For example, a stream 1, 7,
     * 0, ... yields value 7 and minValue null.
     */
    private constructor(parcel: Parcel): this(
        value = if (parcel.readInt() == 0) null else parcel.readInt(),
        minValue = if (parcel.readInt() == 0) null else parcel.readInt(),
        maxValue = if (parcel.readInt() == 0) null else parcel.readInt(),
        hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        value.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        minValue.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        maxValue.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        hidden.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // A set boolean travels as a second int, true as 1 and false as 0. The constructor
                // reads any nonzero value back as true.
                dest.writeInt(if (it) 1 else 0)
            }
        }

        nonEditable.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * readers look up.
     */
    companion object CREATOR : Parcelable.Creator<QueryDataIntegerRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataIntegerRuleValue =
            QueryDataIntegerRuleValue(parcel)

        override fun newArray(size: Int): Array<QueryDataIntegerRuleValue?> =
            arrayOfNulls(size)
    }
}

/*
 * Carries an optional string and two optional flags, packed into an Android Parcel by
 * writeToParcel. The private Parcel constructor restores them in the same order: the string first,
 * then hidden, then nonEditable.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.form.FieldFlags

@Keep
data class QueryDataStringRuleValue(
    val value: String? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null
) : FieldFlags, Parcelable {
    private constructor(parcel: Parcel): this(
        value = parcel.readString(),
        hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)

        // hidden = false is written as 1, 0 and read back as a non-null false. A null hidden is a
        // lone 0, which is why one int cannot carry all three states.
        hidden.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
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

    companion object CREATOR : Parcelable.Creator<QueryDataStringRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataStringRuleValue =
            QueryDataStringRuleValue(parcel)

        override fun newArray(size: Int): Array<QueryDataStringRuleValue?> =
            arrayOfNulls(size)
    }
}

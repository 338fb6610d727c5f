/*
 * Carries an optional string with optional minAge and maxAge bounds and two optional flags, packed
 * into an Android Parcel. The private Parcel constructor reads the fields in the same order that
 * writeToParcel writes them. The string is written as is, while each other nullable field gets a
 * leading 0 for null or 1 for set.
 */
package pl.jalralin.moje.core.model.rulevalue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.form.FieldFlags

@Keep
data class QueryDataPeselRuleValue(
    val value: String? = null,
    val minAge: Int? = null,
    val maxAge: Int? = null,
    override val hidden: Boolean? = null,
    override val nonEditable: Boolean? = null
) : FieldFlags, Parcelable {
    private constructor(parcel: Parcel): this(
        value = parcel.readString(),
        minAge = if (parcel.readInt() == 0) null else parcel.readInt(),
        maxAge = if (parcel.readInt() == 0) null else parcel.readInt(),
        hidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        nonEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)

        // A minAge of 18 is written as 1, 18, and a null minAge as a single 0. The constructor
        // reads that lone 0 as absent without consuming another int.
        minAge.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        maxAge.let {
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

    companion object CREATOR : Parcelable.Creator<QueryDataPeselRuleValue> {
        override fun createFromParcel(parcel: Parcel): QueryDataPeselRuleValue =
            QueryDataPeselRuleValue(parcel)

        override fun newArray(size: Int): Array<QueryDataPeselRuleValue?> =
            arrayOfNulls(size)
    }
}

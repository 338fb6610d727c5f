/*
 * A value-type entry with a display-name fallback and a hand-written Parcelable form.
 * writeToParcel and CREATOR must keep the same field order. Each nullable non-string field is
 * written as a presence int followed by its value, while strings are written directly.
 */
package pl.jalralin.moje.network.model.auto.queryData

import valuetype.ValueType
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoValueType(
    val code: ValueType? = null,
    val name: String? = null,
    val selected: Boolean? = null,
    val description: String? = null
) : Parcelable {

    /**
     * Falls back from name to code's toString and then to an empty string, so it is never null;
     * for example, a null name with a set code yields the code's text.
     */
    val formattedName: String
        get() {
            var name = name
            if (name == null) {
                name = code?.toString()
                if (name == null) {
                    name = ""
                }
            }
            return name
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the enum constant's name, which CREATOR restores with valueOf, so renaming a
            // constant breaks parcels written earlier.
            dest.writeString(code.name)
        }
        dest.writeString(name)
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoValueType> = object : Parcelable.Creator<AutoValueType> {
            // Arguments are evaluated left to right, so the reads follow the write order; selected
            // reads a presence int and then a 1 or 0.
            override fun createFromParcel(parcel: Parcel) =
                AutoValueType(
                    if (parcel.readInt() == 0) null else ValueType.valueOf((parcel.readString() as String)),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()
                )

            override fun newArray(size: Int) =
                arrayOfNulls<AutoValueType>(size)
        }
    }
}

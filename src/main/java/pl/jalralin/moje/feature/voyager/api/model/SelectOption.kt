/*
 * Describes a select control with an optional read-only flag, a label and a list of values, and
 * parcels them. The private constructor reads back what writeToParcel writes, field by field in
 * the same order.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelectOption(
    val readOnly: Boolean? = null,
    val label: String? = null,
    val values: List<SelectOptionValue>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectOption> = object : Parcelable.Creator<SelectOption> {
            override fun createFromParcel(parcel: Parcel): SelectOption = SelectOption(parcel)
            override fun newArray(size: Int): Array<SelectOption?> = arrayOfNulls(size)
        }
    }

    /**
     * readOnly takes two ints: a presence flag, then 1 for true or 0 for false. This keeps null,
     * false and true distinct after a round trip.
     */
    private constructor(parcel: Parcel) : this(
        readOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        label = parcel.readString(),
        values = if (parcel.readInt() != 0) parcel.readInt().let { size ->
            ArrayList<SelectOptionValue>(size).apply {
                repeat(size) {
                    add(SelectOptionValue.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        readOnly.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        out.writeString(label)
        // Values are prefixed by a presence flag and a count. Each SelectOptionValue then writes
        // its own fields.
        values.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            }
        }
    }
}

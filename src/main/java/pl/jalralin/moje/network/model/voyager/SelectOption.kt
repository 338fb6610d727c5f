/*
 * Passes a read-only flag, a label and a list of option values between Android components by
 * writing them to a Parcel and rebuilding them in the same field order. Each nullable non-string
 * field is preceded by an int presence marker (0 for null, 1 otherwise). Each list item is written
 * and read through SelectOptionValue's own parcel methods, so both classes must keep their write
 * and read orders matched.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SelectOption(val readOnly: Boolean? = null, val label: String? = null, val values: List<SelectOptionValue>? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // The Boolean takes up to two ints: the presence marker, then 1 or 0. For example, false
        // writes 1, 0 and null writes only 0.
        writeInt(if (readOnly == null) 0 else 1)
        readOnly?.let { writeInt(if (it) 1 else 0) }
        writeString(label)
        writeInt(if (values == null) 0 else 1)
        values?.let {
            // The size goes before the items so createFromParcel knows how many records to read.
            // An empty list writes 1, 0 and comes back as an empty list, not null.
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectOption> {
            override fun createFromParcel(parcel: Parcel): SelectOption = SelectOption(
                readOnly = parcel.readInt().let { if (it == 0) null else if (parcel.readInt() == 0) false else true },
                label = parcel.readString(),
                values = parcel.readInt().let { if (it == 0) null else mutableListOf<SelectOptionValue>().apply {
                    repeat(parcel.readInt()) {
                        add(SelectOptionValue.CREATOR.createFromParcel(parcel))
                    }
                }}
            )

            override fun newArray(size: Int): Array<SelectOption?> = arrayOfNulls(size)
        }
    }
}

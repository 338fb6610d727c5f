/*
 * Holds a nullable option record that can be sent through a Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances through that constructor, so both sides must change together.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CheckOption(
        val code: String? = null,
        val disableForSelectValue: String? = null,
        val label: String? = null,
        val readOnly: Boolean? = null) : Parcelable {

    companion object CheckOptionCompanion {

        @JvmField
        val CREATOR = CheckOptionCreator()
    }

    /**
     * readOnly is read as a presence flag and then a value. A flag of 0 gives null; otherwise the
     * next int decides, so the ints 1, 0 give false.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(disableForSelectValue)
        dest.writeString(label)
        // Null must take a single int so the reader knows not to expect a second one.
        if (readOnly == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (readOnly) 1 else 0)
        }
    }

    class CheckOptionCreator : Parcelable.Creator<CheckOption> {
        override fun createFromParcel(parcel: Parcel) = CheckOption(parcel)
        override fun newArray(size: Int): Array<CheckOption?> = arrayOfNulls(size)
    }
}

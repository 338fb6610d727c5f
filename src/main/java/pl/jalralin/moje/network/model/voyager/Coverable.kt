/*
 * Parcelable selection of one coverable: its code, a chosen option, and the list of checked
 * options. The Parcel constructor reads the same order that writeToParcel writes, and the
 * companion's CREATOR goes through that constructor.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Coverable(
    val code: CoverableCode? = null,
    val selectedOption: String? = null,
    val checkedOptions: List<String>? = null) : Parcelable {

    companion object {
        const val COVERABLE_OPTION_NOT_CHOSEN = "NotChosen"

        @JvmField
        val CREATOR = CoverableCreator()
    }

    /**
     * A flag of 0 gives a null code. Otherwise the string that follows goes through valueOf, which
     * throws if it names no CoverableCode constant.
     */
    constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else CoverableCode.valueOf(parcel.readString()!!), parcel.readString(), parcel.createStringArrayList())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The code is stored by constant name, so reordering the enum constants does not
            // change what is read back.
            dest.writeString(code.name)
        }
        dest.writeString(selectedOption)
        dest.writeStringList(checkedOptions)
    }

    class CoverableCreator : Parcelable.Creator<Coverable> {
        override fun createFromParcel(parcel: Parcel) = Coverable(parcel)
        override fun newArray(size: Int): Array<Coverable?> = arrayOfNulls(size)
    }
}

/*
 * Pairs a coverage code with a selected option and a list of checked options, and moves them
 * through a Parcel. The enum is stored by name behind a presence flag, so createFromParcel reads
 * the flag before anything else.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Coverable(
    val code: CoverableCode? = null,
    val selectedOption: String? = null,
    val checkedOptions: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The constant is stored by name, and valueOf throws IllegalArgumentException for a
            // name that no constant has.
            dest.writeString(code.name)
        }
        dest.writeString(selectedOption)
        // A null list is written as null, and createStringArrayList reads it back as null.
        dest.writeStringList(checkedOptions)
    }

    class Creator : Parcelable.Creator<Coverable> {

        override fun createFromParcel(source: Parcel): Coverable {
            return Coverable(
                if (source.readInt() == 0) null else CoverableCode.valueOf(source.readString()!!),
                source.readString(),
                source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Coverable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val COVERABLE_OPTION_NOT_CHOSEN = "NotChosen"

        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }
}

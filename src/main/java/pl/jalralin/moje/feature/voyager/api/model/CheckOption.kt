/*
 * Describes a selectable option with a code, a label, a value that disables it and an optional
 * read-only flag, and moves it through a Parcel. The strings are written and read in constructor
 * order, then the nullable Boolean follows as a presence int and its value.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CheckOption(
    val code: String? = null,
    val disableForSelectValue: String? = null,
    val label: String? = null,
    val readOnly: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(disableForSelectValue)
        dest.writeString(label)
        // a presence flag precedes the value of the nullable Boolean
        if (readOnly == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: true writes 1, 1; false writes 1, 0; null writes only 0.
            dest.writeInt(if (readOnly) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CheckOption> {

        override fun createFromParcel(source: Parcel): CheckOption {
            // The first readInt is the presence flag. The second readInt runs only when that flag
            // is non-zero, which keeps the number of reads in step with the writes.
            return CheckOption(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }
}

/*
 * Represents one non-standard usage option with a code, a name, a selection flag and an optional
 * nested condition. It is parcelled field by field and rebuilt by the nested creator in matching
 * order, with the condition's own layout inlined in the same parcel.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import codes.NonStandardUsageCode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoNonStandardUsage (
    val code: NonStandardUsageCode? = null,
    val name: String? = null,
    val selected: Boolean? = null,
    val condition: AutoNonStandardUsageCondition? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The code is stored by enum constant name and restored with valueOf, which throws on
            // a name that NonStandardUsageCode does not define.
            dest.writeString(code.name)
        }
        dest.writeString(name)
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present flag is followed by 1 for true and 0 for false; the reader turns any
            // nonzero value back into true.
            dest.writeInt(if (selected) 1 else 0)
        }
        // A flag precedes the nested condition; on read, a 1 hands the parcel to
        // AutoNonStandardUsageCondition.CREATOR, which must consume exactly what
        // condition.writeToParcel wrote.
        if (condition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            condition.writeToParcel(dest, flags)
        }
    }

    class AutoNonStandardUsageCreator : Parcelable.Creator<AutoNonStandardUsage> {
        override fun createFromParcel(source: Parcel): AutoNonStandardUsage {
            return AutoNonStandardUsage(
                code = if (source.readInt() == 0) null else NonStandardUsageCode.valueOf(source.readString()!!),
                name = source.readString(),
                selected = if (source.readInt() == 0) null else source.readInt() != 0,
                condition = if (source.readInt() == 0) null else AutoNonStandardUsageCondition.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<AutoNonStandardUsage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoNonStandardUsage> = AutoNonStandardUsageCreator()
    }

    /**
     * Shows name, else the code's toString, else an empty string.
     */
    val formattedName: String
        get() = name ?: code?.toString() ?: ""
}

/*
 * Represents one body-condition option with a code, a name and a selection flag, written to a
 * Parcel field by field and rebuilt by the nested creator in the same order.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import codes.BodyConditionCode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoBodyCondition(
    val code: BodyConditionCode? = null,
    val name: String? = null,
    val selected: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum travels as its constant name behind a presence flag; on read, valueOf throws if
        // the name is not a BodyConditionCode constant.
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(code.name)
        }
        dest.writeString(name)
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // null, false and true are written as (0), (1, 0) and (1, 1).
            dest.writeInt(if (selected) 1 else 0)
        }
    }

    class AutoBodyConditionCreator : Parcelable.Creator<AutoBodyCondition> {
        override fun createFromParcel(source: Parcel): AutoBodyCondition {
            return AutoBodyCondition(
                code = if (source.readInt() == 0) null else BodyConditionCode.valueOf(source.readString()!!),
                name = source.readString(),
                selected = if (source.readInt() == 0) null else source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AutoBodyCondition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoBodyCondition> = AutoBodyConditionCreator()
    }

    /**
     * Falls back from name to the code's toString, then to an empty string when both are null.
     */
    val formattedName : String
        get() = name ?: code?.toString() ?: ""
}

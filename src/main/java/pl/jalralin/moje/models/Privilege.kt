/*
 * Pairs a privilege code with its state and makes the pair Parcelable by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order: code first, then state.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Privilege(
    val code: PrivilegeCode?,
    val state: PrivilegeState?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field is written as a flag (0 for null, 1 otherwise) and then, only when
        // present, the enum constant name. A null code therefore writes just 0.
        if (code == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(code.name)
        }
        if (state == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(state.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Privilege> {
        override fun createFromParcel(parcel: Parcel): Privilege {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val code = if (parcel.readInt() == 0) null else PrivilegeCode.valueOf(parcel.readString()!!)
            val state = if (parcel.readInt() == 0) null else PrivilegeState.valueOf(parcel.readString()!!)
            return Privilege(code, state)
        }

        override fun newArray(size: Int): Array<Privilege?> {
            return arrayOfNulls(size)
        }
    }
}

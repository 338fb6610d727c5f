/*
 * Carries an optional token code and state across Android parcels. writeToParcel writes, for each
 * field in turn, a 0 or 1 presence flag followed by the enum name when present. ParcelCreator
 * reads that same sequence back and rebuilds each enum with valueOf, and CREATOR exposes it to the
 * framework.
 */
package pl.jalralin.moje.session.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tokens.SessionTokenCode
import tokens.SessionTokenState

@Keep
data class SessionPrivilege(val code: SessionTokenCode?, val state: SessionTokenState?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Code must be written before state, matching the read order in createFromParcel.
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(code.name)
        }
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(state.name)
        }
    }

    class ParcelCreator : Parcelable.Creator<SessionPrivilege> {
        override fun createFromParcel(parcel: Parcel): SessionPrivilege {
            return SessionPrivilege(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the stored name is not a constant of the current enum.
                    SessionTokenCode.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SessionTokenState.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<SessionPrivilege?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionPrivilege> = ParcelCreator()
    }
}

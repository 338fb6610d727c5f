/*
 * Parcelable form of a cookie statement's id, type and checked flag. writeToParcel writes the id,
 * the enum name and the flag as 1 or 0, and createFromParcel must read them in that same order,
 * restoring the type with valueOf, which throws on an unknown name.
 */
package app.cookie

import android.os.Parcel
import android.os.Parcelable

data class CookieStatementLocal(
    val id: String,
    val type: CookieStatementType,
    val isChecked: Boolean
) : Parcelable {

     override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type.name)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CookieStatementLocal> {
        override fun createFromParcel(parcel: Parcel): CookieStatementLocal {
            return CookieStatementLocal(
                parcel.readString()!!,
                CookieStatementType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CookieStatementLocal?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcels a sport status by writing its constant name as a string and reading it back through
 * valueOf, so constant names must match between writer and reader.
 */
package app.sport

import android.os.Parcel
import android.os.Parcelable

enum class SportStatus: Parcelable {
    SPORT_NONE,
    SPORT_ACTIVE,
    SPORT_INACTIVE;

    class SportStatusCreator: Parcelable.Creator<SportStatus> {
        /**
         * A null string fails at the non-null assertion, and a name with no matching constant
         * makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): SportStatus = SportStatus.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<SportStatus?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SportStatus> = SportStatusCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }
}

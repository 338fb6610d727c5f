/*
 * Wraps a facility id so it can be passed as a Parcelable argument, written to and read from the
 * parcel as a single long.
 */
package app.sport.details

import android.os.Parcel
import android.os.Parcelable

data class SportFacilityDetailsArgument(val id: Long) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportFacilityDetailsArgument> =
            object : Parcelable.Creator<SportFacilityDetailsArgument> {
                // Reads exactly the one long that writeToParcel writes, so if fields are added,
                // both methods must read and write them in the same order.
                override fun createFromParcel(parcel: Parcel): SportFacilityDetailsArgument =
                    SportFacilityDetailsArgument(parcel.readLong())

                override fun newArray(size: Int): Array<SportFacilityDetailsArgument?> = arrayOfNulls(size)
            }
    }

}

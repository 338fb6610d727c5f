/*
 * Wraps a single facility search query as a Parcelable that writes and reads exactly one string.
 */
package app.sport.model

import android.os.Parcel
import android.os.Parcelable

data class SearchSportArgument(
    val facilityQuery: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSportArgument> = SearchSportArgumentCreator()
    }

    class SearchSportArgumentCreator : Parcelable.Creator<SearchSportArgument> {
        /**
         * A null string in the parcel fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel): SearchSportArgument =
            SearchSportArgument(facilityQuery = parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchSportArgument?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(facilityQuery)
    }
}

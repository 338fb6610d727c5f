/*
 * Bundles a sport search into a Parcelable: facility and location text, filter arguments, and
 * optional latitude, longitude and radius. writeToParcel and the creator must agree on order.
 * First come the two strings, then the nested filters. Then each of latitude, longitude and radius
 * is written as an int flag, 0 for null or 1 followed by the value.
 */
package app.sport.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SearchQuerySportModel(
    val facility: String,
    val location: String,
    val filtersArguments: FiltersSearchSportArgument,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchQuerySportModel> = SearchQuerySportModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(facility)
            writeString(location)
            filtersArguments.writeToParcel(this, flags)
            // For example, latitude 52.2 writes 1 and then 52.2, while a null latitude writes only
            // 0, and the reader then skips readDouble.
            if (latitude == null) writeInt(0) else {
                writeInt(1)
                writeDouble(latitude)
            }
            if (longitude == null) writeInt(0) else {
                writeInt(1)
                writeDouble(longitude)
            }
            if (radius == null) writeInt(0) else {
                writeInt(1)
                writeInt(radius)
            }
        }
    }

    class SearchQuerySportModelCreator : Parcelable.Creator<SearchQuerySportModel> {
        override fun createFromParcel(parcel: Parcel): SearchQuerySportModel = parcel.run {
            SearchQuerySportModel(
                facility = readString()!!,
                location = readString()!!,
                filtersArguments = parcelableCreator<FiltersSearchSportArgument>().createFromParcel(parcel)!!,
                latitude = if (readInt() == 0) null else readDouble(),
                longitude = if (readInt() == 0) null else readDouble(),
                radius = if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<SearchQuerySportModel?> = arrayOfNulls(size)
    }
}

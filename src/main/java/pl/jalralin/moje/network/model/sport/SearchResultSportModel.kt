/*
 * Carries one search result with optional coordinates and makes it Parcelable so Android can pass
 * it between components. writeToParcel and ParcelCreator.createFromParcel must handle the fields
 * in the same order: id, name, latitude, longitude, address, available.
 */
package pl.jalralin.moje.network.model.sport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import geo.LatLng2

@Keep
data class SearchResultSportModel(
        val id: Long,
        val name: String,
        val latitude: Double?,
        val longitude: Double?,
        val address: String = "",
        val available: Int
) : Parcelable {

    /**
     * Returns a point only when both coordinates are present, so a single missing value gives
     * null.
     */
    fun getLocation(): LatLng2? = if (latitude != null && longitude != null) {
        LatLng2(latitude, longitude)
    } else null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // Each nullable coordinate is written as an int flag, 0 for null or 1 followed by the
        // double, and createFromParcel checks that flag.
        if (latitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(address)
        dest.writeInt(available)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultSportModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SearchResultSportModel> {
        /**
         * The !! on name and address throws if the parcel holds a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel) = SearchResultSportModel(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                address = parcel.readString()!!,
                available = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchResultSportModel>(size)
    }
}

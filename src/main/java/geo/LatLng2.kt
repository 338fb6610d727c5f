/*
 * Carries a latitude/longitude pair as doubles and parcels them in a fixed order, latitude then
 * longitude. Its creator reads the same order, and CameraPosition2 embeds this layout inline.
 */
package geo

import android.os.Parcel
import android.os.Parcelable

data class LatLng2(val latitude: Double, val longitude: Double) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PzuLatLng(latitude=$latitude, longitude=$longitude)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng2> = LatLngCreator()
    }

    class LatLngCreator : Parcelable.Creator<LatLng2> {
        /**
         * Arguments are evaluated left to right, so the first double read becomes latitude.
         */
        override fun createFromParcel(parcel: Parcel): LatLng2 = LatLng2(
            parcel.readDouble(),
            parcel.readDouble(),
        )
        override fun newArray(size: Int): Array<LatLng2?> = arrayOfNulls(size)
    }
}

/*
 * Holds a map camera position (coordinate, zoom, tilt, bearing) and makes it Parcelable.
 * writeToParcel writes the LatLng2 and then three floats. CameraPositionCreator reads them back in
 * that same order, using LatLng2.CREATOR for the coordinate.
 */
package geo

import android.os.Parcel
import android.os.Parcelable

data class CameraPosition2(
    val latLng: LatLng2,
    val zoom: Float,
    val tilt: Float,
    val bearing: Float,
) : Parcelable {

    /**
     * The order of writes must match createFromParcel exactly: coordinate, zoom, tilt, bearing.
     * Reordering either side would silently swap the float values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        latLng.writeToParcel(dest, flags)
        dest.writeFloat(zoom)
        dest.writeFloat(tilt)
        dest.writeFloat(bearing)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "PzuCameraPosition(latLng=$latLng, zoom=$zoom, tilt=$tilt, bearing=$bearing)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CameraPosition2> = CameraPositionCreator()
    }

    class CameraPositionCreator : Parcelable.Creator<CameraPosition2> {
        override fun createFromParcel(parcel: Parcel): CameraPosition2 {
            // Kotlin evaluates arguments left to right, so the three reads fill zoom, tilt and
            // bearing in the order they were written.
            return CameraPosition2(
                LatLng2.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<CameraPosition2?> {
            return arrayOfNulls(size)
        }

    }
}

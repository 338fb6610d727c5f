/*
 * Holds an optional latitude and longitude and writes them to a Parcel by hand, in a fixed order
 * that the CREATOR reads back.
 */
package pl.jalralin.moje.health.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** A location's point, as HealthLocation carries it; the facilities give theirs as lat/lng too. */
@Keep
data class Coordinate(
        val lat: Double? = null,
        val lng: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue keeps null, so a missing coordinate survives the round trip. lat must stay
        // ahead of lng because createFromParcel reads them in the same order.
        out.writeValue(lat)
        out.writeValue(lng)
    }

    companion object CREATOR : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate = Coordinate(
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?
        )

        override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
    }
}

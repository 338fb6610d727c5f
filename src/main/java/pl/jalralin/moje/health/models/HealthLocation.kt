/*
 * Holds a location with its codes, area names, optional coordinate and a flag marking whether it
 * was set from GPS, and makes it Parcelable by hand. writeToParcel and createFromParcel must keep
 * the same field order: seven strings, a presence marker with the optional coordinate, then the
 * GPS flag. Changing one without the other corrupts every later field read.
 */
package pl.jalralin.moje.health.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HealthLocation(
        val id: String? = null,
        val teryt: String? = null,
        val name: String? = null,
        val code: String? = null,
        val melvovo: String? = null,
        val powiat: String? = null,
        val gmina: String? = null,
        val coordinate: Coordinate? = null,
        var setFromGPS: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(teryt)
            writeString(name)
            writeString(code)
            writeString(melvovo)
            writeString(powiat)
            writeString(gmina)
            // A 0/1 marker goes before the coordinate so the reader knows whether Coordinate data
            // follows; a null coordinate writes only the 0.
            coordinate.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            // The flag is written as 1 or 0, and createFromParcel treats any non-zero int as true.
            writeInt(if (setFromGPS) 1 else 0)
        }
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<HealthLocation> {
        override fun createFromParcel(parcel: Parcel): HealthLocation {
            return HealthLocation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Coordinate.CREATOR.createFromParcel(parcel),
                    (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<HealthLocation?> {
            return arrayOfNulls(size)
        }
    }
}

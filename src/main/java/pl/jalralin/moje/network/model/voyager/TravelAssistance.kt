/*
 * Parcels six nullable package strings in a fixed order and rebuilds them through CREATOR.
 * TravelProductsInfo writes this object inline after its own presence marker. No field carries a
 * marker or count, so reading depends only on position. Reordering, adding or removing a field
 * needs the same change in both writeToParcel and createFromParcel.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TravelAssistance(val basicPackage: String? = null,
                            val extendedPackage: String? = null,
                            val familyPackage: String? = null,
                            val childPackage: String? = null,
                            val sportPackage: String? = null,
                            val cyclistPackage: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each string takes one slot whether or not it is null, because readString returns null
        // for a null that was written.
        writeString(basicPackage)
        writeString(extendedPackage)
        writeString(familyPackage)
        writeString(childPackage)
        writeString(sportPackage)
        writeString(cyclistPackage)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TravelAssistance> {
            override fun createFromParcel(parcel: Parcel): TravelAssistance = TravelAssistance(
                basicPackage = parcel.readString(),
                extendedPackage = parcel.readString(),
                familyPackage = parcel.readString(),
                childPackage = parcel.readString(),
                sportPackage = parcel.readString(),
                cyclistPackage = parcel.readString()
            )

            override fun newArray(size: Int): Array<TravelAssistance?> = arrayOfNulls(size)
        }
    }
}

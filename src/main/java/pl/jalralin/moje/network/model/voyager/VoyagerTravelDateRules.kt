/*
 * Bounds for start-date offsets, split by whether travel starts in Poland or elsewhere, and for
 * trip duration, copied through an Android Parcel as six ints.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Defaults allow start offsets 0 through 90 and durations 1 through 120; a no-argument instance,
 * as VoyagerTravelDateDefinition builds for its rules, gets exactly these.
 */
@Keep
data class VoyagerTravelDateRules(
    val minStartDateOffsetWhenTravelingFromPoland: Int = 0,
    val maxStartDateOffsetWhenTravelingFromPoland: Int = 90,
    val minStartDateOffsetWhenTravelingFromOtherCountry: Int = 0,
    val maxStartDateOffsetWhenTravelingFromOtherCountry: Int = 90,
    val minDuration: Int = 1,
    val maxDuration: Int = 120
) : Parcelable {

    constructor(parcel: Parcel) : this(
        minStartDateOffsetWhenTravelingFromPoland = parcel.readInt(),
        maxStartDateOffsetWhenTravelingFromPoland = parcel.readInt(),
        minStartDateOffsetWhenTravelingFromOtherCountry = parcel.readInt(),
        maxStartDateOffsetWhenTravelingFromOtherCountry = parcel.readInt(),
        minDuration = parcel.readInt(),
        maxDuration = parcel.readInt()
    )

    override fun describeContents(): Int = 0
    /**
     * Ints go out in declaration order with no tag or flag, so the parcel constructor must read
     * them in this same order or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(minStartDateOffsetWhenTravelingFromPoland)
        writeInt(maxStartDateOffsetWhenTravelingFromPoland)
        writeInt(minStartDateOffsetWhenTravelingFromOtherCountry)
        writeInt(maxStartDateOffsetWhenTravelingFromOtherCountry)
        writeInt(minDuration)
        writeInt(maxDuration)
    }

    companion object CREATOR : Parcelable.Creator<VoyagerTravelDateRules> {
        override fun createFromParcel(parcel: Parcel): VoyagerTravelDateRules = VoyagerTravelDateRules(parcel)

        override fun newArray(size: Int): Array<VoyagerTravelDateRules?> = arrayOfNulls(size)
    }
}

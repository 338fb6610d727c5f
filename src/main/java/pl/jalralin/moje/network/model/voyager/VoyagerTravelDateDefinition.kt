/*
 * Holds optional start and end date strings, an optional traveling-from-Poland flag and a non-null
 * set of rules, and moves them through an Android Parcel in a fixed order that the parcel
 * constructor mirrors.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerTravelDateDefinition(
    val startDate: String? = null,
    val endDate: String? = null,
    val allTravelersTravelingFromPoland: Boolean? = null,
    val rules: VoyagerTravelDateRules = VoyagerTravelDateRules()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        startDate = parcel.readString(),
        endDate = parcel.readString(),
        allTravelersTravelingFromPoland = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        rules = VoyagerTravelDateRules.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(startDate)
        writeString(endDate)
        if (allTravelersTravelingFromPoland == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (allTravelersTravelingFromPoland) 1 else 0)
        }
        // Rules are never null, so they are written with no presence flag and read straight back
        // by their CREATOR.
        rules.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<VoyagerTravelDateDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerTravelDateDefinition = VoyagerTravelDateDefinition(parcel)

        override fun newArray(size: Int): Array<VoyagerTravelDateDefinition?> = arrayOfNulls(size)
    }
}

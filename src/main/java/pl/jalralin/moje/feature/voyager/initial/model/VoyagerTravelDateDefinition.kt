/*
 * Parcels the travel dates, an optional yes/no about travellers leaving from Poland, and the rules
 * object. Fields are written and read in one fixed order: start date, end date, the nullable
 * Boolean, then the rules. The rules are non-null, so they are parcelled inline without a flag.
 */
package pl.jalralin.moje.feature.voyager.initial.model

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

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startDate)
        out.writeString(endDate)
        // A nullable Boolean takes up to two ints: a presence flag and then the value. True is
        // written as 1,1, false as 1,0, and null as a single 0.
        if (allTravelersTravelingFromPoland == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allTravelersTravelingFromPoland) 1 else 0)
        }
        rules.writeToParcel(out, flags)
    }

    class TravelDateDefinitionCreator : Parcelable.Creator<VoyagerTravelDateDefinition> {

        override fun createFromParcel(parcel: Parcel): VoyagerTravelDateDefinition {

            return VoyagerTravelDateDefinition(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    VoyagerTravelDateRules.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VoyagerTravelDateDefinition>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerTravelDateDefinition> = TravelDateDefinitionCreator()
    }
}

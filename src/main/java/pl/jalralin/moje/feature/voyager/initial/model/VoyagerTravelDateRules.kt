package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerTravelDateRules(
    /**
     * Minimalna liczba dni, o którą data początku podróży musi być dalsza od dzisiejszej daty, dla podróży z Polski.
     */
    val minStartDateOffsetWhenTravelingFromPoland: Int = 0,
    /**
     * Maksymalna liczba dni, o którą data początku podróży musi być dalsza od dzisiejszej daty, dla podróży z Polski.
     */
    val maxStartDateOffsetWhenTravelingFromPoland: Int = 90,
    /**
     * Minimalna liczba dni, o którą data początku podróży musi być dalsza od dzisiejszej daty, dla podróży z innych krajów niż Polska.
     */
    val minStartDateOffsetWhenTravelingFromOtherCountry: Int = 0,
    /**
     * Maksymalna liczba dni, o którą data początku podróży musi być dalsza od dzisiejszej daty, dla podróży z innych krajów niż Polska.
     */
    val maxStartDateOffsetWhenTravelingFromOtherCountry: Int = 90,
    /**
     * Minimalna liczba dni podróży.
     */
    val minDuration: Int = 1,
    /**
     * Maksymalna liczba dni podróży.
     */
    val maxDuration: Int = 120,
) :
    Parcelable {
    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and the creator reads them back positionally.
     * Reordering, adding or removing a field here needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minStartDateOffsetWhenTravelingFromPoland)
        out.writeInt(maxStartDateOffsetWhenTravelingFromPoland)
        out.writeInt(minStartDateOffsetWhenTravelingFromOtherCountry)
        out.writeInt(maxStartDateOffsetWhenTravelingFromOtherCountry)
        out.writeInt(minDuration)
        out.writeInt(maxDuration)
    }

    class VoyagerTravelDateRulesCreator : Parcelable.Creator<VoyagerTravelDateRules> {
        override fun createFromParcel(parcel: Parcel): VoyagerTravelDateRules {
            // Reads the six ints in the order writeToParcel wrote them, so the defaults never
            // apply to an unparcelled instance.
            return VoyagerTravelDateRules(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VoyagerTravelDateRules?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerTravelDateRules> = VoyagerTravelDateRulesCreator()
    }
}

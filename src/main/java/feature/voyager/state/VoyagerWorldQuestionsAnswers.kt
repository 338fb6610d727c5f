/*
 * Holds two optional yes/no answers where null means not yet answered, with public properties
 * wrapping the private constructor values. Each answer is parcelled as a presence int followed,
 * only when present, by a value int.
 */
package feature.voyager.state

import android.os.Parcel
import android.os.Parcelable

data class VoyagerWorldQuestionsAnswers(private var isGoingToUsa: Boolean? = null, private var isGoingToOtherCountries: Boolean? = null) :
    Parcelable {
    /**
     * Public read-write access to the private constructor value, which stays null until set.
     */
    var goingToUsa: Boolean?
        get() = isGoingToUsa
        set(value) {
            isGoingToUsa = value
        }
    var goingToOtherCountries: Boolean?
        get() = isGoingToOtherCountries
        set(value) {
            isGoingToOtherCountries = value
        }

    /**
     * A presence marker of 0 gives null without reading a value int; otherwise the next int
     * decides, with nonzero meaning true.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 then 1, false as 1 then 0, and null as a single 0.
        isGoingToUsa.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }

        isGoingToOtherCountries.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerWorldQuestionsAnswers> {
        override fun createFromParcel(parcel: Parcel): VoyagerWorldQuestionsAnswers {
            return VoyagerWorldQuestionsAnswers(parcel)
        }

        override fun newArray(size: Int): Array<VoyagerWorldQuestionsAnswers?> {
            return arrayOfNulls(size)
        }
    }
}

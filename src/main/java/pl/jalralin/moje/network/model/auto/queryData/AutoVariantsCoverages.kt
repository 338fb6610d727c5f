/*
 * Carries one coverage, with a code, a name, an order, extra info and two nested lists, through an
 * Android Parcel. The four strings go first. Then each list follows as a presence flag, a count
 * and its elements, each written by its own writeToParcel. The private constructor reads this back
 * in the same order, using the CREATOR of each element type.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoVariantsCoverages(
    val code: String? = null,
    val name: String? = null,
    val order: String? = null,
    val additionalInfo: String? = null,
    val coverageOptions: List<AutoCoveragesOptions>? = null,
    val detailedCoverages: List<AutoDetailedCoverages>? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { ArrayList<AutoCoveragesOptions>().run {  repeat(parcel.readInt()) { add(AutoCoveragesOptions.CREATOR.createFromParcel(parcel)) }; this} },
        parcel.readInt().takeIf { it != 0 }?.let { ArrayList<AutoDetailedCoverages>().run {  repeat(parcel.readInt()) { add(AutoDetailedCoverages.CREATOR.createFromParcel(parcel)) }; this} },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(order)
        parcel.writeString(additionalInfo)
        if (coverageOptions == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(coverageOptions.size)
            coverageOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // detailedCoverages must follow coverageOptions in both methods, because the parcel holds
        // no field names and relies only on position.
        if (detailedCoverages == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(detailedCoverages.size)
            detailedCoverages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoVariantsCoverages> {
        override fun createFromParcel(parcel: Parcel): AutoVariantsCoverages {
            return AutoVariantsCoverages(parcel)
        }

        override fun newArray(size: Int): Array<AutoVariantsCoverages?> {
            return arrayOfNulls(size)
        }
    }
}

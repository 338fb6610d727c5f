/*
 * Holds seven optional text fields and copies them into an Android Parcel and back. writeToParcel
 * writes the strings in declaration order, and the nested creator reads them back in that same
 * order. Adding, removing or reordering a field means changing both lists together.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TravelPurposeInfo(
    val tourismInfo: String? = null,
    val winterSportsInfo: String? = null,
    val highRisksSportsInfo: String? = null,
    val learningWorkInfo: String? = null,
    val manualLaborInfo: String? = null,
    val competitiveSportsInfo: String? = null,
    val diagnosticTreatmentInfo: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString accepts null, so an absent field comes back as null without a separate
     * presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tourismInfo)
        dest.writeString(winterSportsInfo)
        dest.writeString(highRisksSportsInfo)
        dest.writeString(learningWorkInfo)
        dest.writeString(manualLaborInfo)
        dest.writeString(competitiveSportsInfo)
        dest.writeString(diagnosticTreatmentInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelPurposeInfo> = TravelPurposeInfoCreator()
    }

    class TravelPurposeInfoCreator : Parcelable.Creator<TravelPurposeInfo> {
        /**
         * Reads are positional: the n-th readString fills the n-th constructor parameter, matching
         * the write order above.
         */
        override fun createFromParcel(parcel: Parcel) = TravelPurposeInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<TravelPurposeInfo>(size)
    }
}

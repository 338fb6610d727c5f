/*
 * Carries an optional party identifier through Android Parcels. writeToParcel stores it as one
 * string, and the CREATOR instance reads that string back, so the two sides stay matched.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerOfferSummaryTechnicalData(val partyId: String? = null) : Parcelable {
    class SummaryTechnicalDataCreator : Parcelable.Creator<VoyagerOfferSummaryTechnicalData> {
        override fun createFromParcel(parcel: Parcel): VoyagerOfferSummaryTechnicalData {
            // A null partyId is written as a null string and reads back as null.
            return VoyagerOfferSummaryTechnicalData(parcel.readString())
        }

        override fun newArray(size: Int): Array<VoyagerOfferSummaryTechnicalData?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(partyId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SummaryTechnicalDataCreator()
    }
}

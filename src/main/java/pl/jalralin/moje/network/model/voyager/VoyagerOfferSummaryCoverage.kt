/*
 * Describes one Voyager coverage entry and serialises it to a Parcel as a nullable order behind a
 * presence flag, then the label, the scope list and the formatted sum. OfferSummaryCoverageCreator
 * reads these back in that same order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Reprezentuje konkretne zabezpieczenie dla Voyager
 */
@Keep
data class VoyagerOfferSummaryCoverage(
    val order: Int? = null,
    val label: String? = null,
    val scope: List<String>? = null,
    val sumFormatted: String? = null
) : Parcelable {
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no nullable int, so a flag comes first: order = 3 writes 1 then 3, while null
        // writes only 0.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
        dest.writeString(label)
        dest.writeStringList(scope)
        dest.writeString(sumFormatted)
    }
    
    override fun describeContents() = 0
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerOfferSummaryCoverage> = OfferSummaryCoverageCreator()
    }
    
    class OfferSummaryCoverageCreator : Parcelable.Creator<VoyagerOfferSummaryCoverage> {
        override fun createFromParcel(parcel: Parcel): VoyagerOfferSummaryCoverage = VoyagerOfferSummaryCoverage(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<VoyagerOfferSummaryCoverage?> = arrayOfNulls(size)
    }
}

/*
 * Parcels five nullable strings followed by an optional nested TravelAssistance, and rebuilds them
 * in the same order through CREATOR. The nested object has no length prefix; its fields follow a
 * presence marker inline. Reading therefore relies on TravelAssistance.CREATOR consuming exactly
 * the six strings its writeToParcel produced.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TravelProductsInfo(val treatmentCosts: String? = null,
                              val nnw: String? = null,
                              val oc: String? = null,
                              val luggageInsurance: String? = null,
                              val riskLevels: String? = null, val travelAssistance: TravelAssistance? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(treatmentCosts)
        writeString(nnw)
        writeString(oc)
        writeString(luggageInsurance)
        writeString(riskLevels)
        // A marker of 0 means null and nothing follows. A marker of 1 means the six
        // TravelAssistance strings follow directly.
        writeInt(if (travelAssistance == null) 0 else 1)
        travelAssistance?.writeToParcel(this, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TravelProductsInfo> {
            override fun createFromParcel(parcel: Parcel): TravelProductsInfo = TravelProductsInfo(
                treatmentCosts = parcel.readString(),
                nnw = parcel.readString(),
                oc = parcel.readString(),
                luggageInsurance = parcel.readString(),
                riskLevels = parcel.readString(),
                travelAssistance = parcel.readInt().let { if (it == 0) null else TravelAssistance.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<TravelProductsInfo?> = arrayOfNulls(size)
        }
    }
}

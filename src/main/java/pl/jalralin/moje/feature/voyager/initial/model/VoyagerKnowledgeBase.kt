/*
 * Moves several optional text fields and two nested info objects through an Android Parcel.
 * Strings go in directly, since writeString and readString carry null themselves. Each nested
 * object gets an int flag first and then writes its own fields inline through its writeToParcel.
 * KnowledgeBaseCreator reads in the same order and rebuilds the nested objects through their
 * CREATOR. Each nested type's writer and reader must therefore consume exactly the same data, or
 * every field after it comes back wrong.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.network.model.voyager.TravelProductsInfo
import pl.jalralin.moje.network.model.voyager.TravelPurposeInfo

@Keep
data class VoyagerKnowledgeBase(
    val destinationInfo: String? = null,
    val travelPurposeInfo: TravelPurposeInfo? = null,
    val travelersInfo: String? = null,
    val travelDateInfo: String? = null,
    val travelProductsInfo: TravelProductsInfo? = null,
    val discountCardInfo: String? = null,
    val owuUrl: String? = null,
    val productInfoUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(destinationInfo)
        if (travelPurposeInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Passing flags on gives the nested object the same write flags this object received.
            travelPurposeInfo.writeToParcel(out, flags)
        }
        out.writeString(travelersInfo)
        out.writeString(travelDateInfo)
        if (travelProductsInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            travelProductsInfo.writeToParcel(out, flags)
        }
        out.writeString(discountCardInfo)
        out.writeString(owuUrl)
        out.writeString(productInfoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerKnowledgeBase> = KnowledgeBaseCreator()
    }

    class KnowledgeBaseCreator : Parcelable.Creator<VoyagerKnowledgeBase> {
        override fun createFromParcel(parcel: Parcel): VoyagerKnowledgeBase =
            VoyagerKnowledgeBase(
                destinationInfo = parcel.readString(),
                travelPurposeInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested CREATOR is called directly rather than through readParcelable, so
                    // no class name is stored and the type read here must match the type written.
                    TravelPurposeInfo.CREATOR.createFromParcel(parcel)
                },
                travelersInfo = parcel.readString(),
                travelDateInfo = parcel.readString(),
                travelProductsInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    TravelProductsInfo.CREATOR.createFromParcel(parcel)
                },
                discountCardInfo = parcel.readString(),
                owuUrl = parcel.readString(),
                productInfoUrl = parcel.readString(),
            )

        override fun newArray(size: Int): Array<VoyagerKnowledgeBase?> = arrayOfNulls(size)
    }

}

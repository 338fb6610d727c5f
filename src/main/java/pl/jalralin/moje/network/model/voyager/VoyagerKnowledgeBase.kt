/*
 * Holds the Voyager knowledge-base texts and links and carries them across Android Parcel
 * boundaries. writeToParcel writes the fields in a fixed order, putting an int presence flag
 * before each nested object. KnowledgeBaseCreator reads them back in that same order, so any
 * change to one side must be mirrored in the other.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * KnowledgeBase dla Voyager
 */
@Keep
data class VoyagerKnowledgeBase(
    val destinationInfo: String? = null,
    val travelPurposeInfo: TravelPurposeInfo? = null,
    val travelersInfo: String? = null,
    val travelDateInfo: String? = null,
    val travelProductsInfo: TravelProductsInfo? = null,
    val discountCardInfo: String? = null,
    val owuUrl: String? = null,
    val productInfoUrl: String? = null
) : Parcelable {
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destinationInfo)
        // A 0 marks an absent nested object; a 1 is followed by the fields that the nested object
        // writes itself.
        if (travelPurposeInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            travelPurposeInfo.writeToParcel(dest, flags)
        }
        dest.writeString(travelersInfo)
        dest.writeString(travelDateInfo)
        if (travelProductsInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            travelProductsInfo.writeToParcel(dest, flags)
        }
        dest.writeString(discountCardInfo)
        dest.writeString(owuUrl)
        dest.writeString(productInfoUrl)
    }
    
    override fun describeContents() = 0
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerKnowledgeBase> = KnowledgeBaseCreator()
    }
    
    class KnowledgeBaseCreator : Parcelable.Creator<VoyagerKnowledgeBase> {
        /**
         * Arguments are evaluated in writing order. A nested object is read only when its flag is
         * non-zero; reading it after a 0 would consume the following strings as its fields and
         * misalign everything after.
         */
        override fun createFromParcel(parcel: Parcel): VoyagerKnowledgeBase = VoyagerKnowledgeBase(
            parcel.readString(),
            if (parcel.readInt() == 0) null else TravelPurposeInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) TravelProductsInfo.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<VoyagerKnowledgeBase?> = arrayOfNulls(size)
    }
}

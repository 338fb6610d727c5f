package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing saved offer JS data.
 *
 * This class is used to transfer saved offer data.
 *
 * @property token The token for the saved offer.
 * @property variant The variant for the saved offer.
 * @property type The type for the saved offer.
 */
@Keep
data class SavedOfferJs(
    @field:SerializedName("offer") val token: String,
    @field:SerializedName("v") val variant: String,
    @field:SerializedName("t") val type: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel order is token, variant, type. The SerializedName keys ("offer", "v", "t") play no part
     * in parceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeString(variant)
        writeString(type)
    }

    /**
     * Checks if the offer is a home offer.
     *
     * @return True if the offer is a home offer, false otherwise.
     */
    fun isHome(): Boolean =
        "home".equals(type, true) ||
            "h".equals(type, true)

    /**
     * Checks if the offer is a travel offer.
     *
     * @return True if the offer is a travel offer, false otherwise.
     */
    fun isVoyager(): Boolean =
        "travel".equals(type, true) ||
            "t".equals(type, true)

    /**
     * Creator for Parcelable.
     */
    class SavedOfferJsCreator : Parcelable.Creator<SavedOfferJs> {
        // Every field is non-null, so !! throws if the parcel holds null or was written in a
        // different layout.
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            SavedOfferJs(
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<SavedOfferJs?> = arrayOfNulls(size)
    }

    /**
     * Companion object for creating a Parcelable.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedOfferJs> = SavedOfferJsCreator()
    }

}

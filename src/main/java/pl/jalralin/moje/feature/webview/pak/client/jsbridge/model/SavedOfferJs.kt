/*
 * Carries a saved offer's token, variant and type, which Gson maps from the JSON keys offer, v and
 * t. The class is Parcelable so it can be passed between Android components. isVoyager classifies
 * the type, and the Parcel methods write and read the three strings in matching order.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SavedOfferJs(
    @SerializedName("offer") val token: String,
    @SerializedName("v") val variant: String,
    @SerializedName("t") val type: String
) : Parcelable {

    /**
     * The comparison ignores case, so "TRAVEL" or "T" also return true.
     */
    fun isVoyager() = "travel".equals(type, true) || "t".equals(type, true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(token)
        parcel.writeString(variant)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedOfferJs> {
            override fun createFromParcel(parcel: Parcel): SavedOfferJs {
                // The !! assertions throw if a read string is null; writeToParcel only writes the
                // non-null properties.
                return SavedOfferJs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SavedOfferJs?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Pairs a DeepLinkKey with an optional URL and parcels the key by its enum name.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import types.DeepLinkKey

@Keep
data class DeepLinkDetails(
    val key: DeepLinkKey,
    val url: String?
) : Parcelable {
    /**
     * The key goes first and the URL second, and createFromParcel relies on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key.name)
        out.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkDetails> = Creator()
    }

    class Creator : Parcelable.Creator<DeepLinkDetails> {
        /**
         * Reading throws if the stored key is null or matches no DeepLinkKey constant.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkDetails(
            DeepLinkKey.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DeepLinkDetails?> = arrayOfNulls(size)
    }
}

/*
 * Pairs an optional deep link key with an optional URL and passes both through an Android Parcel.
 * The key is stored as its enum name, behind an int flag.
 */
package pl.jalralin.moje.network.model.common

import types.DeepLinkKey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DeepLinkDetails(
    val key: DeepLinkKey?,
    val url: String?,
) : Parcelable {

    /**
     * A flag of 0 gives a null key; otherwise the next string is the enum name. An unknown name
     * makes valueOf throw IllegalArgumentException.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DeepLinkKey.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and the name for a key, or just 0 for null, followed by the URL.
        key?.let {
            dest.writeInt(1)
            dest.writeString(key.name)
        } ?: dest.writeInt(0)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeepLinkDetails> {
        override fun createFromParcel(parcel: Parcel) = DeepLinkDetails(parcel)
        override fun newArray(size: Int): Array<DeepLinkDetails?> = arrayOfNulls(size)
    }
}

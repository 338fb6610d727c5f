/*
 * Carries a single URL string through an Android Parcel.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PakJsBridgeUrlData(
    val url: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PakJsBridgeUrlData> = PakJsBridgeUrlDataCreator()
    }

    class PakJsBridgeUrlDataCreator : Parcelable.Creator<PakJsBridgeUrlData> {
        override fun createFromParcel(parcel: Parcel) = PakJsBridgeUrlData(
            url = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PakJsBridgeUrlData?> = arrayOfNulls(size)
    }
}

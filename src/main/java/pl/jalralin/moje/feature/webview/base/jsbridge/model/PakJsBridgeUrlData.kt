package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class representing PAK JS bridge URL data.
 *
 * @property url The URL.
 */
@Keep
data class PakJsBridgeUrlData(
    val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
    }

    /**
     * Creator for Parcelable.
     */
    class PakJsBridgeUrlDataCreator : Parcelable.Creator<PakJsBridgeUrlData> {
        /**
         * The writer never stores null because url is non-null. A parcel holding null here makes
         * !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PakJsBridgeUrlData(
                url = readString()!!
            )
        }

        override fun newArray(size: Int): Array<PakJsBridgeUrlData?> = arrayOfNulls(size)
    }

    /**
     * Companion object for creating a Parcelable.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PakJsBridgeUrlData> = PakJsBridgeUrlDataCreator()
    }
}

/*
 * A Parcelable that holds three optional URLs. They are written in the order owuUrl,
 * productInfoUrl, actUrl.
 */
package moreinfo

import android.os.Parcel
import android.os.Parcelable

data class MoreInformationLinks(
    val owuUrl: String?,
    val productInfoUrl: String?,
    val actUrl: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(owuUrl)
        dest.writeString(productInfoUrl)
        dest.writeString(actUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoreInformationLinks> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; changing either order
         * swaps the URLs.
         */
        override fun createFromParcel(parcel: Parcel): MoreInformationLinks {
            return MoreInformationLinks(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MoreInformationLinks?> {
            return arrayOfNulls(size)
        }
    }
}

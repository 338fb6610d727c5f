/*
 * Carries four nullable offer-loading strings as a Parcelable with no checks; any of them may be
 * null on write and read.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

data class LoadOfferArguments(
    val token: String?,
    val variant: String?,
    val type: String?,
    val url: String?
) : Parcelable {

    /**
     * Reads are positional: token, variant, type, url must follow writeToParcel's order, since
     * four plain strings in the wrong order would not fail but swap values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(variant)
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoadOfferArguments> {
        override fun createFromParcel(parcel: Parcel): LoadOfferArguments {
            return LoadOfferArguments(parcel)
        }

        override fun newArray(size: Int): Array<LoadOfferArguments?> {
            return arrayOfNulls(size)
        }
    }
}

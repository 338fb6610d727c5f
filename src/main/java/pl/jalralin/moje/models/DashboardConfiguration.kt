/*
 * Holds three nullable strings that default to empty and implements Parcelable by hand, so
 * writeToParcel and Creator must agree on field order.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DashboardConfiguration(
    val mainLabel: String? = "",
    val pictureLink: String? = "",
    val description: String? = ""
) : Parcelable {
    /**
     * Changing this order without also changing createFromParcel would swap the fields when they
     * are read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mainLabel)
        out.writeString(pictureLink)
        out.writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<DashboardConfiguration> {
        override fun createFromParcel(parcel: Parcel) = DashboardConfiguration(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DashboardConfiguration?> = arrayOfNulls(size)
    }
}

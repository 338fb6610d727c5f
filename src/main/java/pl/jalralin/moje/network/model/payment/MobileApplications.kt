/*
 * Holds an optional key and label pair and parcels them as two strings. CREATOR reads them back in
 * the order writeToParcel writes them, and either may be null.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MobileApplications(
    val mobileAppKey: String? = null,
    val mobileAppLabel: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileAppKey)
        dest.writeString(mobileAppLabel)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<MobileApplications> {
        override fun createFromParcel(parcel: Parcel) = MobileApplications(
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<MobileApplications?> = arrayOfNulls(size)
    }
}

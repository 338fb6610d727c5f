/*
 * Holds one key and label pair and lets it travel through an Android Parcel, writing and reading
 * the two nullable strings in the same fixed order.
 */
package pl.jalralin.moje.feature.payments.paymentstart.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MobileApplications(
    val mobileAppKey: String? = null,
    val mobileAppLabel: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileApplications> =
            object : Parcelable.Creator<MobileApplications> {
                override fun createFromParcel(input: Parcel) =
                    MobileApplications(input.readString(), input.readString())

                override fun newArray(size: Int): Array<MobileApplications?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mobileAppKey)
        out.writeString(mobileAppLabel)
    }
}

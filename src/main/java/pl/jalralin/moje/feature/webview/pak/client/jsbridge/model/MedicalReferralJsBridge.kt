/*
 * Wraps one referral and parcels it by handing the Parcel straight to the referral's own write and
 * read. It adds no marker of its own, so its parcelled data matches a bare MedicalReferralJs.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalReferralJsBridge(
    val medicalReferral: MedicalReferralJs,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        medicalReferral.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalReferralJsBridge> = MedicalReferralJsBridgeCreator()
    }

    class MedicalReferralJsBridgeCreator : Parcelable.Creator<MedicalReferralJsBridge> {
        /**
         * The referral is never null here, so the reader always expects a full referral with no
         * leading null flag.
         */
        override fun createFromParcel(parcel: Parcel) = MedicalReferralJsBridge(
            medicalReferral = MedicalReferralJs.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<MedicalReferralJsBridge?> = arrayOfNulls(size)
    }
}

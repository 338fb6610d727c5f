package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class representing medical referral JS bridge.
 *
 * This class is used to transfer medical referral data.
 *
 * @property medicalReferral The medical referral associated with this JS bridge.
 */
@Keep
data class MedicalReferralJsBridge(
    val medicalReferral: MedicalReferralJs,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writes no header of its own, so this parcel has exactly the same layout as a bare
        // MedicalReferralJs.
        medicalReferral.writeToParcel(dest, flags)
    }

    /**
     * Creator for Parcelable.
     */
    class MedicalReferralJsBridgeCreator : Parcelable.Creator<MedicalReferralJsBridge> {
        /**
         * Reads it back through MedicalReferralJs.CREATOR, relying on that shared layout.
         */
        override fun createFromParcel(parcel: Parcel) = MedicalReferralJsBridge(
            MedicalReferralJs.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MedicalReferralJsBridge?> = arrayOfNulls(size)
    }

    /**
     * Companion object for creating a Parcelable.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalReferralJsBridge> = MedicalReferralJsBridgeCreator()
    }
}

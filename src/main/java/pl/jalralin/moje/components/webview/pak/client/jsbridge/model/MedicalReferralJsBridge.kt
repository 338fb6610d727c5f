/*
 * Wraps one MedicalReferralJs as a Parcelable, with no fields of its own, so its parcel form is
 * exactly MedicalReferralJs's.
 */
package pl.jalralin.moje.components.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MedicalReferralJsBridge(
	val medicalReferral: MedicalReferralJs,
) : Parcelable {

	class ParcelCreator : Parcelable.Creator<MedicalReferralJsBridge> {
		/**
		 * Reads through MedicalReferralJs.CREATOR, matching writeToParcel, which delegates the
		 * whole write to the wrapped referral.
		 */
		override fun createFromParcel(parcel: Parcel) = MedicalReferralJsBridge(
			MedicalReferralJs.CREATOR.createFromParcel(parcel),
		)

		override fun newArray(size: Int): Array<MedicalReferralJsBridge?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MedicalReferralJsBridge> = ParcelCreator()
	}

	override fun describeContents(): Int = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		medicalReferral.writeToParcel(out, flags)
	}
}

/*
 * Holds three nullable strings and passes them through a Parcel in a fixed order (value,
 * serviceId, acceptorId), which writeToParcel and the creator must both follow.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class ExternalPaymentTokenResponse(
		val value: String?,
		val serviceId: String?,
		val acceptorId: String?
) : Parcelable {
	override fun describeContents() = 0

	/**
	 * True only when all three fields are non-null and hold a non-whitespace character; a
	 * serviceId of "  " makes it false.
	 */
	fun isValid() = !value.isNullOrBlank() && !serviceId.isNullOrBlank() && !acceptorId.isNullOrBlank()

	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			writeString(value)
			writeString(serviceId)
			writeString(acceptorId)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ExternalPaymentTokenResponse> = ExternalPaymentTokenResponseCreator()
	}

	class ExternalPaymentTokenResponseCreator : Parcelable.Creator<ExternalPaymentTokenResponse> {
		override fun createFromParcel(parcel: Parcel) = ExternalPaymentTokenResponse(parcel.readString(), parcel.readString(), parcel.readString())
		override fun newArray(size: Int): Array<ExternalPaymentTokenResponse?> = arrayOfNulls(size)
	}
}

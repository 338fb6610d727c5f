/*
 * Holds a payment result's transaction id and an optional postponement flag, and writes both into
 * a Parcel by hand: first the string, then a marker int and, when the flag is set, the flag
 * itself.
 */
package pl.jalralin.moje.network.model.home.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HomePostPaymentResponse(
	val transactionId: String? = null,
	val postponedPayment: Boolean? = null
) : Parcelable {
	override fun describeContents(): Int = 0
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeString(transactionId)
			// Presence marker first, then the value
			postponedPayment?.let {
				writeInt(1)
				writeInt(if (it) 1 else 0)
			} ?: writeInt(0)
		}
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HomePostPaymentResponse> =
			object : Parcelable.Creator<HomePostPaymentResponse> {
				// Reads must match the write order exactly, the string before the marker, or the
				// flag would be read from the wrong position.
				override fun createFromParcel(parcel: Parcel): HomePostPaymentResponse = parcel.let {
					HomePostPaymentResponse(
						it.readString(),
						if (it.readInt() == 0) null else it.readInt() != 0
					)
				}
				
				override fun newArray(size: Int): Array<HomePostPaymentResponse?> =
					arrayOfNulls(size)
			}
	}
}

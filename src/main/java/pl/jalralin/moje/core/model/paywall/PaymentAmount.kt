/*
 * Holds a payment amount as a number plus optional currency and display-ready strings, filled by
 * Gson from JSON (the two formatted fields also accept their alternate key names) and passed
 * between Android components as a Parcelable.
 */
package pl.jalralin.moje.core.model.paywall

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentAmount(
	val value: Double,
	val currency: String?,
	@field:SerializedName(value = "currencyFormatted", alternate = ["formattedCurrency"]) val currencyFormatted: String?,
	@field:SerializedName(value = "valueFormatted", alternate = ["formattedValue"]) val valueFormatted: String?
) : Parcelable {

	/**
	 * Fields are written in the order value, currency, currencyFormatted, valueFormatted, and
	 * CREATOR reads them back in that same order, so a change here must be mirrored there.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDouble(value)
		dest.writeString(currency)
		dest.writeString(currencyFormatted)
		dest.writeString(valueFormatted)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PaymentAmount> {
			override fun createFromParcel(parcel: Parcel) = PaymentAmount(
				parcel.readDouble(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
			override fun newArray(size: Int) = arrayOfNulls<PaymentAmount>(size)
		}
	}
}

/*
 * Holds a discount card's type and number and copies both strings through a Parcel, reading them
 * back in the same order they were written.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.discountcard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoDiscountCardSection(
	val type: String? = null,
	val cardNumber: String? = null
) : Parcelable {
	private constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(type)
			writeString(cardNumber)
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		/**
		 * Exposes CREATOR as a static field, which is where the Android Parcelable machinery looks
		 * for it.
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<AutoDiscountCardSection> {
			override fun createFromParcel(parcel: Parcel) = AutoDiscountCardSection(parcel)
			override fun newArray(size: Int) = arrayOfNulls<AutoDiscountCardSection>(size)
		}
	}
}

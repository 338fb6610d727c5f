/*
 * Carries a named charge and its PaymentAmount as a Parcelable; writeToParcel and
 * ChargeItemCreator must keep the same field order.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChargeItem(
		val name: String?,
		val amount: PaymentAmount
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		amount.writeToParcel(out, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChargeItem> = ChargeItemCreator()
	}

	class ChargeItemCreator : Parcelable.Creator<ChargeItem> {
		/**
		 * Reads name first, then lets PaymentAmount's own creator consume the rest of its fields,
		 * mirroring writeToParcel.
		 */
		override fun createFromParcel(parcel: Parcel) = ChargeItem(parcel.readString(), PaymentAmount.CREATOR.createFromParcel(parcel))
		override fun newArray(size: Int): Array<ChargeItem?> = arrayOfNulls(size)
	}
}

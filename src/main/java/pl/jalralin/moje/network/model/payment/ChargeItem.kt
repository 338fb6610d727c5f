/*
 * Holds a named charge and its amount, and writes both into an Android Parcel with the amount's
 * fields nested after the name.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChargeItem(val name: String?, val amount: PaymentAmount) : Parcelable {

	companion object {
		@kotlin.jvm.JvmField
		val CREATOR: Parcelable.Creator<ChargeItem> = object : Parcelable.Creator<ChargeItem> {
			override fun createFromParcel(parcel: Parcel): ChargeItem {
				// Reads the name first, then passes the same parcel to the amount's creator, in
				// the order writeToParcel writes them.
				return ChargeItem(parcel.readString(), PaymentAmount.CREATOR.createFromParcel(parcel))
			}

			override fun newArray(size: Int): Array<ChargeItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(name)
		amount.writeToParcel(dest, flags)
	}
}

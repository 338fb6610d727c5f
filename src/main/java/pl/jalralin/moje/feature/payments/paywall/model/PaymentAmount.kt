/*
 * Holds a payment value with its currency and preformatted texts, passes all four fields through a
 * Parcel in declaration order, and builds a display string from the formatted parts.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaymentAmount(
    val value: Double,
    val currency: String?,
    val currencyFormatted: String?,
    val valueFormatted: String?
) : Parcelable {
    /**
     * Uses only the formatted fields and falls back when they are missing: valueFormatted "12,50"
     * with no currencyFormatted gives "12,50 zł", and both null gives "- zł".
     */
    val formattedAmount: String
        get() = "${this.valueFormatted ?: "-"} ${currencyFormatted ?: "zł"}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(currency)
        parcel.writeString(currencyFormatted)
        parcel.writeString(valueFormatted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentAmount> {
        override fun createFromParcel(parcel: Parcel): PaymentAmount {
            return PaymentAmount(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentAmount?> {
            return arrayOfNulls(size)
        }
    }
}

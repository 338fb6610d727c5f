/*
 * Holds a numeric amount with a currency and preformatted text for both, and passes them through
 * an Android Parcel as one double and three strings.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaymentAmount(val value: Double, val currency: String?, val currencyFormatted: String?, val valueFormatted: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAmount> = object : Parcelable.Creator<PaymentAmount> {
            override fun createFromParcel(parcel: Parcel): PaymentAmount {
                // The double must be read first because it is written first; each string read
                // returns null if null was written.
                return PaymentAmount(parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<PaymentAmount?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(currency)
        dest.writeString(currencyFormatted)
        dest.writeString(valueFormatted)
    }
}

/*
 * Holds a single non-null PaymentAmount and writes it by delegating to PaymentAmount's own
 * Parcelable support, so PaymentAmount must implement Parcelable. TransactionsSumResponseCreator
 * reads it back.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Keep
data class TransactionsSumResponse(val paymentAmount: PaymentAmount) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(paymentAmount, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionsSumResponse> = TransactionsSumResponseCreator()
    }
}

/*
 * Recreates a TransactionsSumResponse from a Parcel.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.core.model.paywall.PaymentAmount

class TransactionsSumResponseCreator : Parcelable.Creator<TransactionsSumResponse> {
    override fun createFromParcel(parcel: Parcel): TransactionsSumResponse {
        // The class loader of TransactionsSumResponse is used to find PaymentAmount's creator. The
        // !! throws if the parcel held null, since the field is non-null.
        return TransactionsSumResponse(
            parcel.readParcelable<PaymentAmount>(TransactionsSumResponse::class.java.classLoader)!!
        )
    }

    override fun newArray(size: Int): Array<TransactionsSumResponse?> {
        return arrayOfNulls(size)
    }
}

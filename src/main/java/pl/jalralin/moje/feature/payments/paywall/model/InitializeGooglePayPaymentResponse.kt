/*
 * Holds thirteen optional Google Pay payment settings and moves them through a Parcel.
 * writeToParcel and InitializeGooglePayPaymentResponseCreator form a pair: each field is written
 * and read in the same sequence, so reordering one side without the other shifts every later
 * value. Nullable Ints cannot go through writeInt directly, so each one carries a presence flag
 * ahead of its value.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InitializeGooglePayPaymentResponse(
        val acceptorId: String? = null,
        val acceptorName: String? = null,
        val allowedCardAuthMethods: List<String>? = null,
        val allowedCardNetworks: List<String>? = null,
        val apiVersion: Int? = null,
        val apiVersionMinor: Int? = null,
        val authJwt: String? = null,
        val countryCode: String? = null,
        val currencyCode: String? = null,
        val environment: String? = null,
        val merchantId: String? = null,
        val merchantName: String? = null,
        val merchantOrigin: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(acceptorId)
            writeString(acceptorName)
            // writeStringList records a null list distinctly, so createStringArrayList gives back
            // null for it rather than an empty list.
            writeStringList(allowedCardAuthMethods)
            writeStringList(allowedCardNetworks)

            // Presence flag: 0 means null and nothing else is written; 1 is followed by the value,
            // so an apiVersion of 2 becomes the ints 1, 2.
            if (apiVersion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(apiVersion)
            }

            if (apiVersionMinor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(apiVersionMinor)
            }

            writeString(authJwt)
            writeString(countryCode)
            writeString(currencyCode)
            writeString(environment)
            writeString(merchantId)
            writeString(merchantName)
            writeString(merchantOrigin)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitializeGooglePayPaymentResponse> = InitializeGooglePayPaymentResponseCreator()
    }

    class InitializeGooglePayPaymentResponseCreator : Parcelable.Creator<InitializeGooglePayPaymentResponse> {
        /**
         * Arguments are evaluated left to right, so each readInt flag is consumed before its
         * value; a flag of 0 yields null and skips the value read.
         */
        override fun createFromParcel(parcel: Parcel) =
                InitializeGooglePayPaymentResponse(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())

        override fun newArray(size: Int): Array<InitializeGooglePayPaymentResponse?> = arrayOfNulls(size)
    }
}

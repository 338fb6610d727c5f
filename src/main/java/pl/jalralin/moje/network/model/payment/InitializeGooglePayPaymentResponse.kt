/*
 * Holds nullable payment setup values, such as card networks, API version, currency and merchant
 * data, and turns them into an Android Parcel and back. A Parcel is read by position, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order. The
 * two nullable Ints carry an extra flag int so that null survives the round trip.
 */
package pl.jalralin.moje.network.model.payment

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

    /**
     * The write order here is the Parcel layout. Adding, removing or reordering a field means
     * changing createFromParcel the same way, or every later value is read from the wrong
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(acceptorId)
        dest.writeString(acceptorName)
        dest.writeStringList(allowedCardAuthMethods)
        dest.writeStringList(allowedCardNetworks)
        // For apiVersion 2 this writes 1 and then 2. For null it writes only 0, which the reader
        // takes as null without reading a second int.
        if (apiVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apiVersion)
        }
        if (apiVersionMinor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apiVersionMinor)
        }
        dest.writeString(authJwt)
        dest.writeString(countryCode)
        dest.writeString(currencyCode)
        dest.writeString(environment)
        dest.writeString(merchantId)
        dest.writeString(merchantName)
        dest.writeString(merchantOrigin)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<InitializeGooglePayPaymentResponse> {
        override fun createFromParcel(parcel: Parcel) = InitializeGooglePayPaymentResponse(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            // A presence flag precedes each nullable Int
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<InitializeGooglePayPaymentResponse?> =
            arrayOfNulls(size)
    }
}

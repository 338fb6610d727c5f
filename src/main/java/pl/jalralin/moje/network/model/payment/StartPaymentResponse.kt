/*
 * Holds the result of starting a payment and writes it to an Android Parcel, which
 * StartPaymentResponseCreator reads back. Fields are written in declaration order. Each nullable
 * nested value is preceded by an int flag, so any change here must be mirrored in the creator.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StartPaymentResponse(
    val redirectUri: String? = null,
    var paymentId: String? = null,
    val timeoutPolicy: TimeoutPolicy? = null,
    val mobileApplications: List<MobileApplications>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(redirectUri)
        dest.writeString(paymentId)
        if (timeoutPolicy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            timeoutPolicy.writeToParcel(dest, flags)
        }
        if (mobileApplications == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The element count is written before the items so the reader knows how many to read;
            // an empty list writes 1 and then 0.
            dest.writeInt(mobileApplications.size)
            for (i in mobileApplications) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartPaymentResponse> = StartPaymentResponseCreator()
    }
}

/*
 * Holds a redirect URI, a payment id, an optional timeout policy and an optional list of app
 * entries, and flattens them into a Parcel. The CREATOR reads fields in the order writeToParcel
 * writes them: two strings, then a presence flag and the policy, then a presence flag, a count and
 * each entry. paymentId is the one mutable field.
 */
package pl.jalralin.moje.feature.payments.paymentstart.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class StartPaymentResponse(
    val redirectUri: String? = null,
    var paymentId: String? = null,
    val timeoutPolicy: TimeoutPolicy? = null,
    val mobileApplications: List<MobileApplications>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartPaymentResponse> =
            object : Parcelable.Creator<StartPaymentResponse> {
                override fun createFromParcel(input: Parcel) =
                    StartPaymentResponse(
                        redirectUri = input.readString(),
                        paymentId = input.readString(),
                        timeoutPolicy = if (input.readInt() == 0) null else TimeoutPolicy.CREATOR.createFromParcel(input),
                        mobileApplications = if (input.readInt() == 0) null else ArrayList<MobileApplications>().apply {
                            // The range end is evaluated once, so the count is read before any
                            // entry. An empty list arrives as flag 1 and count 0, not as null.
                            for (index in 0 until input.readInt()) {
                                add(MobileApplications.CREATOR.createFromParcel(input))
                            }
                        },
                    )

                override fun newArray(size: Int): Array<StartPaymentResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(redirectUri)
        out.writeString(paymentId)
        // The outer flag marks a null policy. A present policy whose value is null still writes 1,
        // then its own 0.
        timeoutPolicy?.let { timeoutPolicy ->
            out.writeInt(1).also { timeoutPolicy.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        mobileApplications?.let { mobileApplications ->
            out.writeInt(1).also {
                out.writeInt(mobileApplications.size)
                mobileApplications.forEach { mobileApplication ->
                    mobileApplication.writeToParcel(out, flags)
                }
            }
        } ?: out.writeInt(0)
    }
}

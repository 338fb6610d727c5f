// Stand-in for Google Pay's client (play-services-wallet, not served by any registry): it is not ready to pay unless a test says so, and no payment is ever made.
package com.google.android.gms.wallet

import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(private val options: Wallet.WalletOptions) {

    /** Fails, as without Google Pay on the device, unless a test has set [readyToPay]. */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> =
        if (readyToPay) Tasks.forResult(true)
        else Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")))

    /** The payment sheet is never shown: every request ends as cancelled, unpaid. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "No payment made")))

    companion object {
        @Volatile
        @JvmStatic
        var readyToPay = false
            @VisibleForTesting set
    }
}

class IsReadyToPayRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): PaymentDataRequest = PaymentDataRequest(json)
    }
}

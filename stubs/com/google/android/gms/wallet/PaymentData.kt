// Stand-in for Google Pay's payment result (play-services-wallet, not served by any registry): the JSON that a result intent carries.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData internal constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        internal const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let(::PaymentData)
    }
}

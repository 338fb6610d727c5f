/*
 * Wraps payment item strings; @Keep keeps its field name intact.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
data class InitializeGooglePayPaymentRequest(
        val paymentItems: List<String>
)

/*
 * Product kinds offered as cross-sell items alongside a payment result.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class PaymentCrossSellProductType {
    AUTO,
    HOME,
    VOYAGER,
    JA_PLUS
}

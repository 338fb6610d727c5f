/*
 * Plain enum of six payment method kinds with no serialization mapping.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
enum class PaymentMethodAppType {
    GPAY,
    BLIK,
    CARD_NEW,
    CARD_SAVED,
    BANK_TRANSFER,
    INSTALLMENT,
}

/*
 * Eight payment method kinds; PaymentMethod parcels a constant by its name.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
enum class PaymentMethodType {
    BLIK,
    CARD,
    CARD_TOKEN,
    BANK,
    GPAY,
    APAY,
    SAVED,
    INSTALMENT,
}

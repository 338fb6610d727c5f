/*
 * Lists the payment method kinds; PaymentMethod parcels them by constant name.
 */
package pl.jalralin.moje.network.model.payment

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
    INSTALMENT
}

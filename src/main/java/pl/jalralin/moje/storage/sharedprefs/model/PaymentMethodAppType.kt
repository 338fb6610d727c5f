/*
 * Lists the payment method kinds the app distinguishes.
 */
package pl.jalralin.moje.storage.sharedprefs.model

import androidx.annotation.Keep

@Keep enum class PaymentMethodAppType { GPAY, BLIK, CARD_NEW, CARD_SAVED, BANK_TRANSFER, INSTALLMENT }

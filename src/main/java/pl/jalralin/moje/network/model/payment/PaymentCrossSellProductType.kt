/*
 * Enumerates four product types; Keep stops shrinkers renaming these constants.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class PaymentCrossSellProductType {
    AUTO, HOME, VOYAGER, JA_PLUS
}

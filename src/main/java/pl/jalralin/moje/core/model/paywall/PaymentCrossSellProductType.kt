/*
 * Product kinds a payment can cross-sell, parcelled by name in PaymentDetails.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class PaymentCrossSellProductType { AUTO, HOME, VOYAGER, JA_PLUS }

/*
 * Two states a saved payment method can be in: active or inactive.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class SavedPaymentMethodStatus {
    ACTIVE,
    INACTIVE
}

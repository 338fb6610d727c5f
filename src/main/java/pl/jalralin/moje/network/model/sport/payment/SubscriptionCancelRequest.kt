/*
 * Carries one nullable card number, which callers must pass explicitly.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep

@Keep
data class SubscriptionCancelRequest(
    val cardNumber: String?,
)

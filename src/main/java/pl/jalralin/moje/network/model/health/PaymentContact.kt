/*
 * Email and phone for a payment party, both nullable, neither defaulted.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class PaymentContact(
    val email: String?,
    val phoneNumber: String?,
)

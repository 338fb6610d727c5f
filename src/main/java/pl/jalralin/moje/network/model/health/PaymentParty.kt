/*
 * Payment party; address and contact must be non-null objects, while the identity fields may be
 * null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class PaymentParty(
    val address: PaymentAddress,
    val cengurId: String?,
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val birthDate: String?,
    val contact: PaymentContact,
)

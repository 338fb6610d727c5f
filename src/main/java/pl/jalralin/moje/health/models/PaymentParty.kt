/*
 * Holds one payment party's details: every text field may be null, but address and contact must
 * always be given.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.PaymentAddress
import pl.jalralin.moje.network.model.health.PaymentContact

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

/*
 * Gives a PaymentSubject's facility as a name and an address, either of which may be null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class PaymentSubjectFacility(
    val name: String?,
    val address: PaymentAddress?
)

/*
 * Postal address for a payment party; every part is nullable and none has a default.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class PaymentAddress(
    val country: String?,
    val city: String?,
    val street: String?,
    val buildingNumber: String?,
    val flatNumber: String?,
    val postalCode: String?,
    val postOffice: String?,
)

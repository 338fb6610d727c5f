/*
 * Holds the policyholder fields for a request. Here addresses cannot be null, and insurerName and
 * student are absent.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.address.BasicAddressV1

@Keep
data class VoyagerPolicyInputInsurerForRequest(
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val pesel: String?,
    val phoneNumber: String?,
    val email: String?,
    val addresses: List<BasicAddressV1>
)

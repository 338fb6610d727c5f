/*
 * Holds a party's identity, contact and account fields, all nullable. Only partyID and name
 * default to null, so every other argument must be passed, even when null.
 */
package pl.jalralin.moje.network.model.health

import app.sport.model.PartyType

import androidx.annotation.Keep

@Keep
data class Party(
    val partyID: String? = null,
    val partyType: PartyType?,
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val login: String?,
    val name: String? = null,
    val mail: String?,
    val phoneNumber: String?,
    val birthDate: String?,
    val birthPlace: String?,
    val regon: String?,
    val personalBusiness: Boolean?,
    val accountStatus: String?,
)

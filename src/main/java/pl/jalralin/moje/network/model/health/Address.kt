/*
 * Holds a postal address in sixteen nullable strings, with a code field beside the name field for
 * country, state, district and commune.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

/**
 * No field has a default, so every one must be passed, even as null.
 */
@Keep
data class Address(
    val addressType: String?,
    val countryCode: String?,
    val countryName: String?,
    val city: String?,
    val street: String?,
    val buildingNumber: String?,
    val flatNumber: String?,
    val postalCode: String?,
    val postOffice: String?,
    val postOfficeBox: String?,
    val stateCode: String?,
    val state: String?,
    val districtCode: String?,
    val district: String?,
    val communeCode: String?,
    val commune: String?
)

/*
 * Groups optional vehicle fields (manufacturer, model, registration number) and address fields in
 * one class; every field is nullable, so any of them may be absent.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

data class Attributes(
    @Keep
    val type: AttributesType?,
    @Keep
    val manufacturer: String?,
    @Keep
    val model: String?,
    @Keep
    val registrationNumber: String?,
    @Keep
    val city: String?,
    @Keep
    val streetName: String?,
    @Keep
    val buildingNumber: String?,
    @Keep
    val flatNumber: String?,
    @Keep
    val postalCode: String?,
    @Keep
    val direction: String?,
)

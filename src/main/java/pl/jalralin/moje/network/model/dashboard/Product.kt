/*
 * Dashboard product record whose name, number, status and productType are the only fields without
 * defaults. getDetails reads the optional attributes and builds a one-line summary shaped by their
 * type.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep
import enums.AttributeType
import pl.jalralin.moje.models.ProductCode
import pl.jalralin.moje.models.ProductStatus
import pl.jalralin.moje.models.ProductType
import pl.jalralin.moje.models.SystemCode
import app.util5.AddressFormatter

@Keep
data class Product(
    val id: String?,
    val name: String,
    val number: String,
    val status: ProductStatus,
    val startDate: String? = null,
    val endDate: String? = null,
    val balance: String? = null,
    val valuationDate: String? = null,
    val subscription: Boolean? = null,
    val blocked: Boolean? = null,
    val productType: ProductType,
    val productCode: ProductCode? = null,
    val attributes: Attributes? = null,
    val systemCode: SystemCode? = null
) {
    // Short description of the insured object, built from the attributes that fit its type
    fun getDetails(): String? {
        // A null attributes object gives a null type, which falls through to else and returns
        // null, as does any type other than the three handled.
        return when (attributes?.type) {
            AttributeType.MOTOR -> {
                AddressFormatter.formatLocality(
                    attributes.registrationNumber,
                    attributes.manufacturer,
                    attributes.model,
                    ", "
                )
            }
            AttributeType.HOME -> {
                // formatAddress returns a pair, and its two parts are joined with a comma and a
                // space; the fifth argument is always passed as null here.
                val address = AddressFormatter.formatAddress(
                    attributes.streetName,
                    attributes.buildingNumber,
                    attributes.flatNumber,
                    attributes.postalCode,
                    null,
                    attributes.city
                )
                "${address.first}, ${address.second}"
            }
            // Travel products return the direction attribute unchanged, with no formatting
            // applied.
            AttributeType.TRAVEL -> {
                attributes.direction
            }
            else -> null
        }
    }
}

/*
 * Turns a product record into a ProductItem for display, choosing the item subtype from
 * productType. Only wealth items get a detail line, which getDetails builds from the attributes.
 * Life, wealth and health items treat a missing blocked flag as true.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

import formatters.AttributeFormatter

import app.products.ProductItem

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
    val blocked: Boolean? = null,
    val productType: ProductType,
    val productCode: ProductCode? = null,
    val attributes: Attributes? = null,
    val systemCode: SystemCode? = null,
) {
    /**
     * Returns null when attributes are missing, or when their type is anything other than motor,
     * home or travel (null included). For home, the two parts of the pair returned by
     * formatAddress are joined with ", ".
     */
    private fun getDetails(): String? {
        return attributes?.let {
            when (attributes.type) {
                AttributesType.MOTOR -> AttributeFormatter.formatVehicle(
                    attributes.registrationNumber,
                    attributes.manufacturer,
                    attributes.model,
                    ", "
                )
                AttributesType.HOME -> AttributeFormatter.formatAddress(
                    attributes.streetName,
                    attributes.buildingNumber,
                    attributes.flatNumber,
                    attributes.postalCode,
                    null,
                    attributes.city
                ).run { "$first, $second" }
                AttributesType.TRAVEL -> attributes.direction
                else -> null
            }
        }
    }

    val productItem: ProductItem
        get() {
            // The when covers every ProductType with no else branch, so a new type will not
            // compile until it gets a branch here. Finance items take balance, valuationDate and
            // systemCode instead of number, dates and blocked.
            return when (productType) {
                ProductType.LIFE -> ProductItem.LifeProductItem(
                    id, name, number, status, startDate, endDate, blocked ?: true
                )
                ProductType.WEALTH -> ProductItem.WealthProductItem(
                    id, name, getDetails(), number, status, startDate, endDate, blocked ?: true, productCode
                )
                ProductType.HEALTH -> ProductItem.HealthProductItem(
                    id, name, number, status, startDate, endDate, blocked ?: true
                )
                ProductType.FINANCE -> ProductItem.FinanceProductItem(
                    id, name, balance, status, valuationDate, productCode, systemCode
                )
            }
        }
}

/*
 * Converts a network Product into the ProductItem subtype chosen by productType. FINANCE becomes
 * ActiveProduct, HEALTH becomes OrderProduct, LIFE becomes PolicyProduct and WEALTH becomes
 * ContractProduct, each taking the fields that variant needs.
 */
package app.mapping

import app.products.ProductItem
import app.products.ProductItem.ActiveProduct
import app.products.ProductItem.ContractProduct
import app.products.ProductItem.OrderProduct
import app.products.ProductItem.PolicyProduct
import pl.jalralin.moje.models.ProductType
import pl.jalralin.moje.network.model.dashboard.Product

fun Product.toProductItem(): ProductItem {
    return when (productType) {
        // The finance variant carries balance, valuationDate and systemCode but no number or start
        // and end dates.
        ProductType.FINANCE -> ActiveProduct(
            id,
            productCode,
            name,
            balance,
            status,
            valuationDate,
            systemCode,
            subscription
        )

        // A null blocked is treated as blocked (true), and the life and wealth branches do the
        // same.
        ProductType.HEALTH -> OrderProduct(
            id,
            productCode,
            name,
            number,
            status,
            startDate,
            endDate,
            blocked ?: true,
            subscription
        )

        ProductType.LIFE -> PolicyProduct(
            id,
            productCode,
            name,
            number,
            status,
            startDate,
            endDate,
            blocked ?: true,
            subscription
        )

        // Only the wealth variant includes the result of getDetails().
        ProductType.WEALTH -> ContractProduct(
            id,
            productCode,
            name,
            getDetails(),
            number,
            status,
            startDate,
            endDate,
            blocked ?: true,
            subscription
        )
    }
}

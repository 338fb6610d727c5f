/*
 * Product kinds; Product.productItem picks the item subtype from these.
 */
package pl.jalralin.moje.models

enum class ProductType {
    LIFE, WEALTH, HEALTH, FINANCE
}

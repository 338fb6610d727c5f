/*
 * Holds an optional code, option code, name and preformatted price for a coverage item.
 */
package app.buyoffer

data class CoveragePriceSum (
    val code: String?,
    val optionCode: String?,
    val name: String?,
    val priceFormatted: String?)

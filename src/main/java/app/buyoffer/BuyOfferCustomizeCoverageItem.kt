/*
 * Describes one coverage row on the customize screen: texts, price sum, enabled and checked flags,
 * and options.
 */
package app.buyoffer

data class BuyOfferCustomizeCoverageItem(
    val id: String,
    val name: String,
    val description: String?,
    val coverageDescription: String?,
    val priceSum: CoveragePriceSum?,
    val isEnabled: Boolean,
    val isChecked: Boolean,
    val options: List<CoverageOption>
) {
    companion object
}

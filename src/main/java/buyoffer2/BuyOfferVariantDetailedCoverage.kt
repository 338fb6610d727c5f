/*
 * Holds one detailed coverage entry, with its display texts and selection state.
 */
package buyoffer2

data class BuyOfferVariantDetailedCoverage(
    val code: String,
    val name: String,
    val nameWithValue: String,
    val description: String?,
    val isSelected: Boolean
)

/*
 * Holds one coverage of an offer variant, with its detailed coverages and a mutable expanded flag.
 */
package buyoffer2

data class BuyOfferVariantCoverage(
    val code: String,
    val name: String,
    val isAvailable: Boolean,
    val isExpandable: Boolean,
    val selectedOption: String?,
    val detailedCoverages: List<BuyOfferVariantDetailedCoverage>,
    var isExpanded: Boolean = false
)

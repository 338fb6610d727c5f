/*
 * Holds a two-string callback and a variant, and when invoked passes the variant's name and its
 * description, or an empty string if null.
 */
package app.buyoffer.carousel2

import buyoffer2.BuyOfferVariantDetailedCoverage

class DeferredInvoker(
    private val block: (String, String) -> Unit,
    private val variant: BuyOfferVariantDetailedCoverage,
) : () -> Unit {
    override fun invoke() = block(variant.name, variant.description.orEmpty())
}

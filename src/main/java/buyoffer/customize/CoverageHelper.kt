/*
 * Shared lookups over a buy-offer variant's coverages and their options. Entries with a blank code
 * or name are dropped, what remains is ordered by its order field, and the methods find options or
 * detailed coverages whose code matches their coverage's own code. findCoverageOption is built on
 * getSortedCoverages and getVisibleOptions, so its search only sees entries that pass both sets of
 * filters. The class holds no state, and every method works only on its arguments.
 */
package buyoffer.customize

import dependency.DependenceType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferCoverageDetailed
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferCoverageOptionApi
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantCoverageApi
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantDependency

abstract class CoverageHelper {

    /**
     * compareValues treats null as smaller than any value, so options with no order sort before
     * all ordered ones.
     */
    internal class OptionOrderComparator: Comparator<BuyOfferCoverageOptionApi> {
        override fun compare(o1: BuyOfferCoverageOptionApi, o2: BuyOfferCoverageOptionApi): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    internal class CoverageOrderComparator : Comparator<BuyOfferVariantCoverageApi> {
        override fun compare(o1: BuyOfferVariantCoverageApi, o2: BuyOfferVariantCoverageApi): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    protected fun findDetailedCoverage(coverage: BuyOfferVariantCoverageApi): BuyOfferCoverageDetailed? {
        // Returns the first detailed coverage whose code equals the coverage's own code, or null
        // when the list is null or nothing matches.
        return coverage.detailedCoverages?.firstOrNull { it.code == coverage.code }
    }
    /**
     * showUnchecked = true keeps the option that shares its coverage's code searchable. The first
     * match is taken in coverage order and then in option order.
     */
    protected fun findCoverageOption(id: String, variant: BuyOfferVariantApi): BuyOfferCoverageOptionApi? {
        return getSortedCoverages(variant)
            .flatMap {
                getVisibleOptions(it, showUnchecked = true)
            }
            .firstOrNull { it.code == id }
    }

    protected fun findMatchingOption(coverage: BuyOfferVariantCoverageApi): BuyOfferCoverageOptionApi? {
        return coverage.coverageOptions?.firstOrNull { it.code == coverage.code }
    }

    protected fun getVisibleOptions(
        coverage: BuyOfferVariantCoverageApi,
        showUnchecked: Boolean
    ): List<BuyOfferCoverageOptionApi> {
        // A null option list gives an empty list, never null.
        return coverage.coverageOptions
            ?.filterNot { it.code.isNullOrBlank() || it.code == "AUTO_AC_SUM_INSURED" }
            ?.filterNot { it.name.isNullOrBlank() || it.type == null }
            ?.filter {
                // With showUnchecked false, the option whose code equals its coverage's code is
                // hidden. For example, with coverage code "X" and options "X" and "Y", only "Y"
                // remains.
                showUnchecked || it.code != coverage.code
            }
            ?.sortedWith(OptionOrderComparator()).orEmpty()
    }

    protected fun getSortedCoverages(variant: BuyOfferVariantApi): List<BuyOfferVariantCoverageApi> {
        return variant.coverages
            ?.filterNot { it.code.isNullOrBlank() }
            ?.filterNot { it.name.isNullOrBlank() }
            ?.sortedWith(CoverageOrderComparator()).orEmpty()
    }

    /**
     * EQUALS and NOT_EQUALS also need a comparison value, and every other type needs a non-null
     * type. All kinds need an option code. A null type falls into the else branch and is dropped.
     */
    protected fun filterDependencies(deps: List<BuyOfferVariantDependency>?): List<BuyOfferVariantDependency> {
        return deps?.filter {
            if (it.dependenceType == DependenceType.EQUALS || it.dependenceType == DependenceType.NOT_EQUALS) {
                !it.coverageOptionCode.isNullOrBlank() && !it.valueToCompare.isNullOrBlank()
            } else {
                !it.coverageOptionCode.isNullOrBlank() && it.dependenceType != null
            }
        }.orEmpty()
    }
}

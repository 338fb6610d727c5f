/*
 * Turns raw offer variants and their optional infobox payment data into a single list of page
 * items for a variant carousel. createVariants drops variants without ids and picks the selected
 * and recommended variants. It then orders the variants by numeric id and builds each item,
 * calling mapCoverages for its coverage rows. mapCoverages compares every coverage against all
 * variants to decide which rows and sub-rows appear, and it uses the two nested comparators for
 * ordering.
 */
package app.buyoffer.carousel

import buyoffer2.BuyOfferVariantCoverage
import buyoffer2.BuyOfferVariantDetailedCoverage
import buyoffer2.BuyOfferVariantPageItem
import coverage.CoverageType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import payment.PaymentType
import pl.jalralin.moje.network.model.buyoffer.infobox.BuyOfferInfoboxVariant
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferCoverageDetailed
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import product.variant.ProductVariants

/**
 * Has no fields, so separate calls and separate collections of the returned flow share no state.
 */
class BuyOfferVariantMapper {

    /**
     * Mapuje listę wariantów z API na obiekty prezentacyjne do modułu buyoffer2.
     */
    fun createVariants(
        variants: List<BuyOfferVariantApi>?,
        infoboxVariants: List<BuyOfferInfoboxVariant>?
    ): Flow<List<BuyOfferVariantPageItem>> = flow {

        // A null list and entries with null or blank ids both disappear here, so later code can
        // treat every remaining id as non-null.
        val apiVariants = variants?.filter { !it.id.isNullOrBlank() }.orEmpty()
        val infoboxApiVariants = infoboxVariants?.filter { !it.variantId.isNullOrBlank() }.orEmpty()

        // With no usable variants, the flow emits one empty list and completes instead of failing.
        if (apiVariants.isEmpty()) {
            AppLogger.instance.logException(
                IllegalStateException("CreateBuyOfferVariantsUseCase - empty variants"),
                true
            )
            emit(emptyList())
            // Leaves the flow builder, so none of the selection or mapping below runs on empty
            // input.
            return@flow
        }

        // A null price counts as 0.0, and on a tie the first variant in input order wins. For
        // prices 100, 150 and null, the recommended id is the one priced 150.
        val mostExpensiveVariantId = apiVariants.maxByOrNull { it.price?.value ?: 0.0 }?.id
        // An explicit selected flag takes priority over price. If several variants are flagged,
        // the first in input order is chosen.
        val selectedVariantId = apiVariants.find { it.selected == true }?.id ?: mostExpensiveVariantId
        // Ids "10", "2" and "abc" sort as "abc", "2", "10". The sort is stable, so non-numeric ids
        // keep their input order among themselves.
        val sortedVariants = apiVariants.sortedWith(VariantIdComparator())

        val result = sortedVariants.map { variant ->
            val infoboxVariant = infoboxApiVariants.find { it.variantId == variant.id }
            // Only the first infobox entry with a matching id is used, and only its first
            // SUBSCRIPTION scheme.
            val subscription = infoboxVariant?.paymentSchemeData
                ?.find { it?.paymentType == PaymentType.SUBSCRIPTION }

            // Without subscription data, the first payment falls back to the monthly subscription
            // price and the total falls back to the regular price.
            BuyOfferVariantPageItem(
                id = variant.id!!,
                name = variant.name ?: "",
                price = variant.price,
                subscriptionMonthlyPrice = variant.subscriptionPrice,
                subscriptionFirstPaymentPrice = subscription?.firstPaymentAmount ?: variant.subscriptionPrice,
                subscriptionTotalPrice = subscription?.totalAmount ?: variant.price,
                isSelected = variant.id == selectedVariantId,
                isRecommended = variant.id == mostExpensiveVariantId,
                coverages = mapCoverages(variant, apiVariants)
            )
        }

        // The flow is cold, so this whole mapping runs again on every collection.
        emit(result)
    }

    /**
     * Martwi się o porządek coverage i porównywanie z innymi wariantami.
     */
    private fun mapCoverages(
        variant: BuyOfferVariantApi,
        allVariants: List<BuyOfferVariantApi>
    ): List<BuyOfferVariantCoverage> {
        // A variant without coverages gets an empty coverage list.
        val coverages = variant.coverages ?: emptyList()

        return coverages.mapNotNull { coverage ->
            if (allVariants.isEmpty()) return@mapNotNull null

            // Every variant is checked, including this one. A coverage row is kept only if some
            // variant has a detailed entry with the coverage's own code marked selected.
            val existsInOtherVariant = allVariants.any { otherVariant ->
                val foundInOther = otherVariant.coverages
                    ?.flatMap { it.detailedCoverages.orEmpty() }
                    ?.find { it.code == coverage.code }
                foundInOther?.selected == true
            }
            if (!existsInOtherVariant) return@mapNotNull null

            var selectedSubVariantName: String? = null
            // For known products, the chosen sub-variant name comes from the detailed entry whose
            // code matches the mapped variant code. It stays null when no such entry exists.
            if (ProductVariants.isKnownProduct(coverage.code)) {
                val mappedVariantCode = ProductVariants.toVariantCode(coverage.code)
                selectedSubVariantName = coverage.detailedCoverages
                    ?.filter {
                        // The entry must be a list selection whose chosen option has both a
                        // non-blank code and a non-blank name.
                        it.selectedOption?.code != null &&
                        !it.selectedOption?.code.isNullOrBlank() &&
                        it.selectedOption?.name != null &&
                        !it.selectedOption?.name.isNullOrBlank() &&
                        it.type == CoverageType.LIST_SELECTION
                    }
                    ?.find { it.code == mappedVariantCode }
                    ?.selectedOption?.name
            }

            // The header entry and variant-code entries are excluded here because they feed the
            // coverage name and the selected option. Entries without a name, type or code are also
            // dropped. The rest are ordered by order, with null order first.
            val detailedCoveragesSorted = coverage.detailedCoverages
                ?.filter {
                    !it.name.isNullOrBlank() &&
                    it.type != null &&
                    !it.code.isNullOrBlank() &&
                    it.code != coverage.code &&
                    it.code !in ProductVariants.variantCodes()
                }
                ?.sortedWith(CoverageOrderComparator())
                ?.mapNotNull { detail ->

                    val detailedCoverageName =
                        if (detail.type == CoverageType.LIST_SELECTION &&
                            detail.selectedOption?.code == "NOT_CHOSEN" &&
                            allVariants.none {
                                // A variant lacking this code counts as NOT_CHOSEN. If this
                                // variant is NOT_CHOSEN and another has no entry, the row is
                                // dropped. If another chose option "X", the row is kept.
                                val other = it.coverages?.flatMap { c -> c.detailedCoverages.orEmpty() }
                                    ?.find { d -> d.code == detail.code }
                                (other?.selectedOption?.code ?: "NOT_CHOSEN") != "NOT_CHOSEN"
                            }
                        ) {
                            return@mapNotNull null
                        } else if (detail.type == CoverageType.LOGICAL &&
                            detail.selected == false &&
                            allVariants.none {
                                // An unselected logical entry is kept only when at least one
                                // variant has it selected.
                                val other = it.coverages?.flatMap { c -> c.detailedCoverages.orEmpty() }
                                    ?.find { d -> d.code == detail.code }
                                other?.selected == true
                            }
                        ) {
                            return@mapNotNull null
                        } else {
                            // The label carries HTML bold markup for the value. For example,
                            // "Assistance" with option "Premium" becomes "Assistance -
                            // <b>Premium</b>".
                            var name = detail.name ?: ""
                            if (detail.type == CoverageType.LIST_SELECTION &&
                                !detail.selectedOption?.name.isNullOrBlank()
                            ) {
                                name += " - <b>${detail.selectedOption?.name ?: ""}</b>"
                            }
                            // Both integer types append the formatted value when it is present and
                            // non-blank.
                            if (detail.type == CoverageType.INT || detail.type == CoverageType.INT_TYPE) {
                                if (!detail.selectedIntOption?.valueFormatted.isNullOrBlank()) {
                                    name += " - <b>${detail.selectedIntOption?.valueFormatted ?: ""}</b>"
                                }
                            }
                            name
                        }
                    
                    // Logical entries follow their flag, with null treated as false. INT_TYPE
                    // counts as included only for a non-null value other than 0.0. All other
                    // types, INT included, count as included.
                    val detailedCoverageIsIncluded =
                        when (detail.type) {
                            CoverageType.LOGICAL -> detail.selected ?: false
                            CoverageType.INT_TYPE -> detail.selectedIntOption?.value != null &&
                                detail.selectedIntOption?.value != 0.0
                            
                            else -> true
                        }

                    // The code is non-null because the filter above rejects blank codes. The plain
                    // name is kept alongside the decorated label.
                    BuyOfferVariantDetailedCoverage(
                        code = detail.code!!,
                        name = detail.name ?: "",
                        nameWithValue = detailedCoverageName,
                        description = detail.description,
                        isSelected = detailedCoverageIsIncluded,
                    )
                }.orEmpty()

            // A coverage can be expanded only when at least one sub-row survived the filtering
            // above.
            val hasAvailableSubCoverages = detailedCoveragesSorted.isNotEmpty()

            // The header entry shares the coverage's code and provides the display name and
            // availability. Without it, the name falls back to the coverage's own name or "".
            val detailedCoverage = coverage.detailedCoverages?.firstOrNull {
                it.code == coverage.code
            }
            
            // Availability is false when there is no header entry or when its selected flag is
            // null.
            BuyOfferVariantCoverage(
                code = coverage.code!!,
                name = detailedCoverage?.name ?: coverage.name ?: "",
                isAvailable = detailedCoverage?.selected ?: false,
                isExpandable = hasAvailableSubCoverages,
                selectedOption = selectedSubVariantName,
                detailedCoverages = detailedCoveragesSorted
            )
        }
    }

    /**
     * Porównuje dwa obiekty coverage na podstawie atrybutu `order`.
     *
     * Elementy z `order` równym `null` są traktowane jako równoznaczne
     * i trafiają przed elementy z ustawioną kolejnością.
     *
     * 🔸 Najwyższa pozycja: najniższa wartość liczbowa `order` (np. 0 < 1)
     * 🔸 Najniższa pozycja: najwyższa wartość liczbowa `order` (np. 2 < 3)
     */
    private class CoverageOrderComparator : Comparator<BuyOfferCoverageDetailed> {
        override fun compare(a: BuyOfferCoverageDetailed, b: BuyOfferCoverageDetailed): Int {
            // Entries with equal order, or with null order on both sides, compare as 0, so the
            // stable sort keeps their input order.
            return compareValues(a.order, b.order)
        }
    }

    /**
     * Porządkuje warianty ubezpieczenia według numerycznego identyfikatora (`id`) rosnąco.
     *
     * 🔸 Najwyższa pozycja: wariant o najniższym `id` (np. id=1)
     * 🔸 Najniższa pozycja: wariant o najwyższym `id` (np. id=3)
     *
     * Warianty, których `id` nie jest liczbą, trafiają na początek.
     */
    private class VariantIdComparator : Comparator<BuyOfferVariantApi> {
        override fun compare(a: BuyOfferVariantApi, b: BuyOfferVariantApi): Int {
            // Parsing is strict: "01" becomes 1 and ties with "1", while "1a" becomes null.
            val aOrder = a.id?.toIntOrNull()
            val bOrder = b.id?.toIntOrNull()
            return compareValues(aOrder, bOrder)
        }
    }
}

package app.analytics3

import app.analytics2.EventLogger
import app.process.statement.StatementSection
import app.util3.formatFixed2Us
import event.BusinessEventBuilder
import home.HomeOwnerType
import home.HomeState
import homepath.HomePathType
import payment.PaymentType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.network.model.home.querydata.get.section.variant.HomeVariantsSection

/**
 * Builds and logs a business event with the details of the home insurance offer.
 */
class BuyOfferAnalytics(
    private val analyticsRepository: EventLogger
) {

    /**
     * Sent as the price text for variants that have no price.
     */
    companion object {
        private const val ZERO_PRICE = "0.00"
    }


    /**
     * Variants without an id are dropped, and duplicate ids keep the last price because of toMap.
     * Null sections or variants give null, so the key is left out.
     */
    private fun buildVariantPrices(sections: HomeVariantsSection?): String? {
        val variants = sections?.variants ?: return null

        return variants
            .mapNotNull { item ->
                val id = item.id ?: return@mapNotNull null
                val price = item.price?.value
                id to price
            }
            .toMap()
            .let { formatVariantPrices(it) }
    }

    /**
     * For example, {A=12.5, B=null} becomes "variant_A,price:12.50;variant_B,price:0.00".
     */
    private fun formatVariantPrices(prices: Map<String, Double?>): String =
        prices.entries.joinToString(";") { (variantId, price) ->
            val priceFormatted = price?.formatFixed2Us() ?: ZERO_PRICE
            "variant_$variantId,price:$priceFormatted"
        }


    /**
     * This when has no else branch, so adding a HomeOwnerType value will not compile until it gets
     * a label here.
     */
    private fun propertyTypeLabel(type: HomeOwnerType?): String? = when (type) {
        HomeOwnerType.HOUSE -> "Dom"
        HomeOwnerType.APARTMENT -> "Mieszkanie"
        HomeOwnerType.OTHER -> "Inna nieruchomość"
        null -> null
    }

    /**
     * Path types not listed here give null, so item_category4 is not sent.
     */
    private fun ownershipLabel(pathType: HomePathType?): String? = when (pathType) {
        HomePathType.HOUSE_OWNER,
        HomePathType.SUMMER_HOUSE,
        HomePathType.HOUSE_TENANT -> "Dom zamieszkały"

        HomePathType.HOUSE_IN_CONSTRUCTION -> "Dom w budowie"
        HomePathType.APARTMENT_OWNER -> "Właściciel nieruchomości"
        HomePathType.APARTMENT_TENANT -> "Najemca nieruchomości"

        HomePathType.NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION,
        HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION -> "Budynek niemieszkalny"

        null -> null
        else -> null
    }

    /**
     * Houses are labelled by yearRound and all other types by inConstruction. An unknown answer
     * gives null and the key is skipped.
     */
    private fun buildingStatusLabel(
        type: HomeOwnerType?,
        inConstruction: Boolean?,
        yearRound: Boolean?
    ): String? = when {
        type == null -> null
        type == HomeOwnerType.HOUSE -> when (yearRound) {
            true -> "Dom całoroczny"
            false -> "Dom sezonowy"
            null -> null
        }
        else -> {
            when (inConstruction) {
                true -> "Budynek w budowie"
                false -> "Budynek użytkowany"
                null -> null
            }
        }
    }

    private fun ownerStatusLabel(
        type: HomeOwnerType?,
        isOwner: Boolean?
    ): String? = when {
        // Only houses get an owner status. For every other type, including null, item_category6 is
        // omitted.
        type != HomeOwnerType.HOUSE -> null
        isOwner == true -> "Właściciel nieruchomości"
        isOwner == false -> "Najemca nieruchomości"
        else -> null
    }

    /**
     * This when has no else branch, so a new PaymentType value must get a label before the code
     * compiles.
     */
    private fun paymentTypeLabel(type: PaymentType): String = when (type) {
        PaymentType.ONE_TIME_PAYMENT -> "Płatność jednorazowa"
        PaymentType.QUARTERLY_PAYMENT -> "Płatność kwartalna"
        PaymentType.HALF_YEAR_PAYMENT -> "Płatność półroczna"
        PaymentType.SUBSCRIPTION -> "Abonament"
    }

    /**
     * Uses the same format as the variants list, with one entry, so the two values can be
     * compared.
     */
    private fun selectedVariantLabel(selected: BuyOfferVariantApi?): String? {
        val id = selected?.id ?: return null

        return formatVariantPrices(
            mapOf(id to selected?.price?.value)
        )
    }



    private fun paymentSchemeLabel(type: product.variant.PaymentType): String = when (type) {
        product.variant.PaymentType.SINGLE -> "Płatność jednorazowa"
        product.variant.PaymentType.SUBSCRIPTION -> "Abonament"
    }

    /**
     * Compares the accepted statement ids with the content id of the first statement in the
     * contact-offer section.
     */
    private fun hasContactOfferAgreement(state: HomeState): Boolean {
        val section = state.processData.statementsSection
        val stmt = section?.statements?.firstOrNull {
            it.section == StatementSection.CONTACT_OFFER_AGREEMENT
        }
        val ids = state.acceptedStatementsData.statementIds
        return ids.any { it == stmt?.contentId }
    }


    /**
     * Boolean flags are sent as 1L or 0L. Nullable answers are omitted when unknown instead of
     * being sent as 0.
     */
    private fun logPurchaseEvent(
        savedState: HomeState,
        analytics: BuyOfferAnalytics,
        builder: BusinessEventBuilder
    ) = with(builder) {
        // Base purchase params
        putString("affiliation", "?mcid=p_app")
        putLong("is_logged", 1L)
        putString("currency", "PLN")
        // With no selected variant or no price, both value and price are sent as 0.0.
        putDouble(
            "value",
            savedState.selectedVariantById?.price?.value ?: 0.0
        )


        putLong(
            "is_saved_offer",
            if (savedState.processData.isSavedOffer) 1L else 0L
        )

        putString("item_id", "Dom_v1")
        putString("item_name", "PZU Dom")
        putString("item_brand", "PZU")
        putString(
            "item_category",
            "Majątek/Podróże"
        )
        putString(
            "item_category2",
            "Nieruchomość"
        )
        putLong("quantity", 1L)
        putDouble(
            "price",
            savedState.selectedVariantById?.price?.value ?: 0.0
        )


        analytics.propertyTypeLabel(savedState.homePathDecisions.propertyType)?.let {
            putString(
                "item_category3",
                it
            )
        }

        analytics.ownershipLabel(savedState.homePath)?.let {
            putString(
                "item_category4",
                it
            )
        }

        analytics.buildingStatusLabel(
            type = savedState.homePathDecisions.propertyType,
            inConstruction = savedState.homePathDecisions.inConstruction,
            yearRound = savedState.homePathDecisions.yearRound
        )?.let {
            putString(
                "item_category5",
                it
            )
        }

        analytics.ownerStatusLabel(
            type = savedState.homePathDecisions.propertyType,
            isOwner = savedState.homePathDecisions.isOwner
        )?.let {
            putString(
                "item_category6",
                it
            )
        }

        // Flags around acceptance / callback
        putLong(
            "one_time_callback",
            if (analytics.hasContactOfferAgreement(savedState)) 1L else 0L
        )

        // Only a known answer is logged, so null never shows up as false.
        savedState.homeData.meetsSafetyRequirements?.let {
            putLong(
                "meets_safety_requirements",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.houseInhabitedAtLeastNineMonths?.let {
            putLong(
                "house_inhabited_at_least_nine_months",
                if (it) 1L else 0L
            )
        }

        putLong(
            "business_activity_in_property",
            if (savedState.homeData.businessActivityInProperty) 1L else 0L
        )

        savedState.homeData.terracedOrSemiDetached?.let {
            putLong(
                "terraced_or_semi_detached",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.forRent?.let {
            putLong(
                "for_rent",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.wallAndRoofFlammable?.let {
            putLong(
                "wall_and_roof_flammable",
                if (it) 1L else 0L
            )
        }

        putLong(
            "discount_card",
            if (savedState.isDiscountCardActive) 1L else 0L
        )

        savedState.homeData.securityIntervention?.let {
            putLong(
                "security_intervention",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.photovoltaics?.let {
            putLong(
                "photovoltaics",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.needCession?.let {
            putLong(
                "need_cession",
                if (it) 1L else 0L
            )
        }

        analytics.buildVariantPrices(
            savedState.processData.queryData.sections?.variants
        )?.let {
            putString("variants", it)
        }

        analytics.selectedVariantLabel(savedState.selectedVariantById)?.let {
            putString("selected_variant", it)
        }

        savedState.variantData.paymentType?.let {
            putString(
                "payment_scheme",
                analytics.paymentSchemeLabel(it)
            )
        }

        // This depends on selectedVariant alone, independently of the selectedVariantById used for
        // price.
        putLong(
            "variant_modifier",
            if (savedState.selectedVariant != null) 1L else 0L
        )


        savedState.paymentPlan.postponedPayment?.let {
            putLong(
                "selected_postponed_payment",
                if (it) 1L else 0L
            )
        }

        savedState.paymentPlan.paymentType?.let {
            putString(
                "selected_payment_scheme",
                analytics.paymentTypeLabel(it)
            )
        }

        putLong(
            "edit_postponed_payment",
            if (savedState.analyticsData.editPostponedPayment) 1L else 0L
        )
        putLong(
            "check_instalment_payment",
            if (savedState.analyticsData.checkInstalmentPayment) 1L else 0L
        )

        savedState.processData.queryData
            .sections
            ?.infobox
            ?.quotationAttributes
            ?.offerNumber
            ?.let { putString("quotation_id", it) }
    }
    fun logBusinessEvent(
        name: String,
        savedState: HomeState
    ) {
        // The builder is only available inside this callback, so all parameters are filled there.
        analyticsRepository.logBusinessEvent(name) {
            logPurchaseEvent(savedState, this@BuyOfferAnalytics, this)
        }
    }
}

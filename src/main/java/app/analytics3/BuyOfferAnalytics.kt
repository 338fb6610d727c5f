package app.analytics3

import app.analytics2.EventLogger
import app.process.statement.StatementSection
import app.util3.formatFixed2Us
import com.google.firebase.analytics.ParametersBuilder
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
        PaymentType.SINGLE -> "Płatność jednorazowa"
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



    private fun paymentSchemeLabel(type: PaymentType): String = when (type) {
        PaymentType.SINGLE -> "Płatność jednorazowa"
        PaymentType.SUBSCRIPTION -> "Abonament"
        else -> paymentTypeLabel(type)
    }

    /**
     * Compares the accepted statement ids with the content id of the first statement in the
     * contact-offer section.
     */
    private fun hasContactOfferAgreement(state: HomeState): Boolean {
        val section = state.processData.initialStatements
        val stmt = section?.statements?.firstOrNull {
            it.section == StatementSection.CONTACT_OFFER_AGREEMENT
        }
        val ids = state.acceptedStatementsData.allStatements
        return ids.any { it == stmt?.contentId }
    }


    /**
     * Boolean flags are sent as 1L or 0L. Nullable answers are omitted when unknown instead of
     * being sent as 0.
     */
    private fun logPurchaseEvent(
        savedState: HomeState,
        analytics: BuyOfferAnalytics,
        builder: ParametersBuilder
    ) = with(builder) {
        // Base purchase params
        param("affiliation", "?mcid=p_app")
        param("is_logged", 1L)
        param("currency", "PLN")
        // With no selected variant or no price, both value and price are sent as 0.0.
        param(
            "value",
            savedState.selectedVariantById?.price?.value ?: 0.0
        )


        param(
            "is_saved_offer",
            if (savedState.processData.savedOffer) 1L else 0L
        )

        param("item_id", "Dom_v1")
        param("item_name", "PZU Dom")
        param("item_brand", "PZU")
        param(
            "item_category",
            "Majątek/Podróże"
        )
        param(
            "item_category2",
            "Nieruchomość"
        )
        param("quantity", 1L)
        param(
            "price",
            savedState.selectedVariantById?.price?.value ?: 0.0
        )


        analytics.propertyTypeLabel(savedState.homePathDecisions.getSubjectOfInsurance())?.let {
            param(
                "item_category3",
                it
            )
        }

        analytics.ownershipLabel(savedState.homePath)?.let {
            param(
                "item_category4",
                it
            )
        }

        analytics.buildingStatusLabel(
            type = savedState.homePathDecisions.getSubjectOfInsurance(),
            inConstruction = savedState.homePathDecisions.isBuildingInConstruction(),
            yearRound = savedState.homePathDecisions.isHouseAllYearAround()
        )?.let {
            param(
                "item_category5",
                it
            )
        }

        analytics.ownerStatusLabel(
            type = savedState.homePathDecisions.getSubjectOfInsurance(),
            isOwner = savedState.homePathDecisions.isUserOwner()
        )?.let {
            param(
                "item_category6",
                it
            )
        }

        // Flags around acceptance / callback
        param(
            "one_time_callback",
            if (analytics.hasContactOfferAgreement(savedState)) 1L else 0L
        )

        // Only a known answer is logged, so null never shows up as false.
        savedState.homeData.meetsSafetyRequirementsBasic?.let {
            param(
                "meets_safety_requirements",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.isInhabited?.let {
            param(
                "house_inhabited_at_least_nine_months",
                if (it) 1L else 0L
            )
        }

        param(
            "business_activity_in_property",
            if (savedState.homeData.isCompany) 1L else 0L
        )

        savedState.homeData.isTerracedOrSemiDetached?.let {
            param(
                "terraced_or_semi_detached",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.isForRent?.let {
            param(
                "for_rent",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.isFlammable?.let {
            param(
                "wall_and_roof_flammable",
                if (it) 1L else 0L
            )
        }

        param(
            "discount_card",
            if (savedState.isDiscountCardActive) 1L else 0L
        )

        savedState.homeData.hasAlarm?.let {
            param(
                "security_intervention",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.hasPhotovoltaics?.let {
            param(
                "photovoltaics",
                if (it) 1L else 0L
            )
        }

        savedState.homeData.hasCession?.let {
            param(
                "need_cession",
                if (it) 1L else 0L
            )
        }

        analytics.buildVariantPrices(
            savedState.processData.queryData.sections?.variants
        )?.let {
            param("variants", it)
        }

        analytics.selectedVariantLabel(savedState.selectedVariantById)?.let {
            param("selected_variant", it)
        }

        savedState.variantData.paymentType?.let {
            param(
                "payment_scheme",
                analytics.paymentSchemeLabel(it)
            )
        }

        // This depends on selectedVariant alone, independently of the selectedVariantById used for
        // price.
        param(
            "variant_modifier",
            if (savedState.variantData.variantEditData != null) 1L else 0L
        )


        savedState.paymentPlan.isDelayedPayment?.let {
            param(
                "selected_postponed_payment",
                if (it) 1L else 0L
            )
        }

        savedState.paymentPlan.selectedType?.let {
            param(
                "selected_payment_scheme",
                analytics.paymentTypeLabel(it)
            )
        }

        param(
            "edit_postponed_payment",
            if (savedState.analyticsData.wasPostponedPaymentEdited) 1L else 0L
        )
        param(
            "check_instalment_payment",
            if (savedState.analyticsData.wasInstalmentPaymentChecked) 1L else 0L
        )

        savedState.processData.queryData
            .sections
            ?.infobox
            ?.quotationAttributes
            ?.offerNumber
            ?.let { param("quotation_id", it) }
    }
    fun logBusinessEvent(
        name: String,
        savedState: HomeState
    ) {
        // The builder is only available inside this callback, so all parameters are filled there.
        analyticsRepository.logTrackedEvent(name) {
            logPurchaseEvent(savedState, this@BuyOfferAnalytics, this)
        }
    }
}

/*
 * Turns a paywall payment into one or more analytics events whose parameters mirror a purchase,
 * logged through the injected EventLogger. logPaymentEvent is the only public entry point and
 * picks between a single event for the whole basket and one event per item. Both paths pass the
 * logger a lambda whose receiver is a ParametersBuilder, and that lambda calls fillParams. The two
 * label functions map product codes and subject types to fixed display strings.
 */
package paywall.analytics

import app.analytics2.EventLogger
import com.google.firebase.analytics.ParametersBuilder
import paywall.analytics2.PaywallAnalyticsData
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem
import pl.jalralin.moje.core.model.paywall.SubjectType

class PaywallAnalytics(private val analyticsRepository: EventLogger) {

    /**
     * When items is null, nothing is logged. In per-item mode an empty list logs nothing, but in
     * list mode it still logs one event with empty joined fields and quantity 0; for example,
     * three items give three events with quantity 1 each, or one event with quantity 3.
     */
    fun logPaymentEvent(
        eventName: String,
        data: PaywallAnalyticsData?,
        items: List<PaywallTransactionItem>?,
        details: PaymentDetails? = null,
        isSinglePaywallEvent: Boolean = false
    ) {
        if (isSinglePaywallEvent) {
            items?.forEach {
                logItemEvent(eventName, data, it, details)
            }
        } else if (items != null) {
            logListEvent(eventName, data, items, details)
        }
    }

    private fun fillParams(
        analyticsData: PaywallAnalyticsData?,
        transactionItem: PaywallTransactionItem?,
        items: List<PaywallTransactionItem>,
        paymentDetails: PaymentDetails?,
        builder: ParametersBuilder
    ) {
        // Affiliation and currency are constants, so every event carries the same values whatever
        // the input.
        builder.param("affiliation", "?mcid=p_app")
        analyticsData?.transactionId?.let { builder.param("transaction_id", it) }
        // Value falls back to 0.0 when data or its total amount is null, so the parameter is
        // always present.
        builder.param("value", analyticsData?.totalAmount?.value ?: 0.0)
        builder.param("currency", "PLN")
        analyticsData?.paymentMethodType?.let { builder.param("payment_method", it) }

        // A non-null transactionItem means per-item mode, and the items list is then ignored. Each
        // field is added only when it is non-null, so absent values leave the parameter out.
        if (transactionItem != null) {
            transactionItem.productName?.let { builder.param("item_name", it) }
            productCodeLabel(transactionItem.productCode)?.let { builder.param("item_id", it) }
            transactionItem.companyData?.code?.let { builder.param("item_brand", it) }
            subjectTypeLabel(transactionItem.subjectOfInsurance?.subjectType)?.let {
                builder.param("item_category", it)
            }
            transactionItem.productNumber?.let { builder.param("quotation_id", it) }
            builder.param("quantity", 1L)
            transactionItem.installmentPlan?.let { builder.param("payment_schedule", it) }
        } else {
            // In list mode each field is joined with the default ", " separator, and a null entry
            // becomes the text "null". For example, names A and null produce "A, null", so
            // positions stay aligned across the joined fields.
            builder.param("item_name", items.map { it.productName }.joinToString())
            builder.param("item_id", items.map { productCodeLabel(it.productCode) }.joinToString())
            builder.param("item_brand", items.map { it.companyData?.code }.joinToString())
            builder.param(
                "item_category",
                items.map { subjectTypeLabel(it.subjectOfInsurance?.subjectType) }.joinToString()
            )
            builder.param("quotation_id", items.map { it.productNumber }.joinToString())
            builder.param("quantity", items.size.toLong())
            builder.param("payment_schedule", items.map { it.installmentPlan }.joinToString())
        }

        // These enum names are added in both modes, and each is skipped when details or the field
        // is null.
        paymentDetails?.status?.name?.let { builder.param("payment_status", it) }
        paymentDetails?.processName?.name?.let { builder.param("process_type", it) }
    }

    private fun logListEvent(
        eventName: String,
        data: PaywallAnalyticsData?,
        items: List<PaywallTransactionItem>,
        details: PaymentDetails?
    ) {
        analyticsRepository.logTrackedEvent(eventName) {
            fillParams(data, null, items, details, this)
        }
    }

    private fun logItemEvent(
        eventName: String,
        data: PaywallAnalyticsData?,
        item: PaywallTransactionItem,
        details: PaymentDetails?
    ) {
        analyticsRepository.logTrackedEvent(eventName) {
            fillParams(data, item, emptyList(), details, this)
        }
    }

    /**
     * Returns null for a null type, so item mode omits the category. The when is exhaustive over
     * the enum, so a new SubjectType entry must be given a label here before this compiles.
     */
    private fun subjectTypeLabel(type: SubjectType?): String? = type?.let {
        when (it) {
            SubjectType.VEHICLE,
            SubjectType.PROPERTY,
            SubjectType.VOYAGER -> "Majątek/Podróże"

            SubjectType.LABORATORY_TESTS,
            SubjectType.MEDICAL_VISIT,
            SubjectType.MEDICAL_PACK -> "Zdrowie"

            SubjectType.GENERIC -> "Generyczne"
            SubjectType.SPORT_SUBSCRIPTION -> "Sport"
        }
    }

    /**
     * As with subjectTypeLabel, a null code gives null, and every PaywallProductCode entry needs
     * its own branch.
     */
    private fun productCodeLabel(code: PaywallProductCode?): String? =
        code?.let {
            when (it) {
                PaywallProductCode.HOME -> "Acme DOM"
                PaywallProductCode.AUTO -> "Acme AUTO"
                PaywallProductCode.VOYAGER -> "Acme Wojażer"
                PaywallProductCode.SPORT -> "Acme SPORT"
                PaywallProductCode.HEALTH_VISIT -> "Wizyta"
                PaywallProductCode.HEALTH_EXAMINATION -> "Badanie"
                PaywallProductCode.HEALTH_PACKAGE -> "Pakiet"
                PaywallProductCode.POZ_SOHO -> "POZ_SOHO"
                PaywallProductCode.CART -> "CART"
            }
        }

    companion object
}

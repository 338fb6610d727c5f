package paywall.analytics2

import pl.jalralin.moje.core.model.paywall.PaywallProductCode

/** The groups of the paywall's product codes that the payment's result pages tell apart. */
object ProductCodes {
    /** A booked visit or examination: its page leads back to the health tab's visits. */
    fun isVisitsProduct(code: PaywallProductCode?) =
        code == PaywallProductCode.HEALTH_VISIT || code == PaywallProductCode.HEALTH_EXAMINATION

    fun isPackageProduct(code: PaywallProductCode?) = code == PaywallProductCode.HEALTH_PACKAGE

    /** A visit stays booked while its payment is unfinished: its failed payment waits to be paid. */
    fun isPendingPayment(code: PaywallProductCode?) = isVisitsProduct(code)

    /** No product code of the paywall marks a promotion. */
    fun isPromotional(code: PaywallProductCode?) = false
}

/** A health product: its page leads back to the health tab. */
fun isHealthProduct(code: PaywallProductCode?) = ProductCodes.isVisitsProduct(code) || ProductCodes.isPackageProduct(code)

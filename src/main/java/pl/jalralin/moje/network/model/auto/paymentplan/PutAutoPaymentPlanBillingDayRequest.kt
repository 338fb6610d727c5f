/*
 * Sends one required integer, the account billing day, for a payment plan.
 */
package pl.jalralin.moje.network.model.auto.paymentplan

import androidx.annotation.Keep

@Keep
data class PutAutoPaymentPlanBillingDayRequest(
    val accountBillingDay: Int
)

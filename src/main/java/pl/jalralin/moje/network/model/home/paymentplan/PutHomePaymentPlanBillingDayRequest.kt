/*
 * Request body that carries the account billing day as an integer.
 */
package pl.jalralin.moje.network.model.home.paymentplan

import androidx.annotation.Keep

@Keep
data class PutHomePaymentPlanBillingDayRequest(
    val accountBillingDay: Int
)

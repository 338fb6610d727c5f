/*
 * Carries a payment-plan choice: type tag, code, email, postponed-payment flag and save-offer
 * type, each nullable.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryPaymentPlan(
    val type: String?,
    val code: String?,
    val emailAddress: String?,
    val selectedPostponedPayment: Boolean?,
    val documentSaveOfferType: String?
)

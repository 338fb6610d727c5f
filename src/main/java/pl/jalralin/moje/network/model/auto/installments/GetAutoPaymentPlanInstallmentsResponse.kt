/*
 * Wraps the installment list of a payment plan, reusing the core offer installment model.
 */
package pl.jalralin.moje.network.model.auto.installments

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentPlanInstallment

@Keep
data class GetAutoPaymentPlanInstallmentsResponse(
    val installments: List<BuyOfferPaymentPlanInstallment>? = null
)

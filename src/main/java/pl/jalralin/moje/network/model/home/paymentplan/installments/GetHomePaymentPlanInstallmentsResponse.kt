/*
 * Response with an optional list of installments, typed with the offer model's payment plan
 * installment.
 */
package pl.jalralin.moje.network.model.home.paymentplan.installments

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentPlanInstallment

@Keep
data class GetHomePaymentPlanInstallmentsResponse(
    val installments: List<BuyOfferPaymentPlanInstallment>? = null
)

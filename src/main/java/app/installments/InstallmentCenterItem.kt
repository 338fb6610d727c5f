package app.installments

import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentPlanInstallment

/** One row of the instalments sheet: an instalment of the plan, its due date and amount. */
typealias InstallmentCenterItem = BuyOfferPaymentPlanInstallment

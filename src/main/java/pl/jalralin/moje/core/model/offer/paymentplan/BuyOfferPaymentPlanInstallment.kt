package pl.jalralin.moje.core.model.offer.paymentplan

import androidx.annotation.Keep
import java.time.LocalDate
import pl.jalralin.moje.core.model.paywall.PaymentAmount

/**
 * Local wrapper class for storing information about single installment proposed to customer.
 */
@Keep
data class BuyOfferPaymentPlanInstallment(
    val amount: PaymentAmount? = null,
    val paymentDueDate: LocalDate? = null,
)

package paymentplan

import app.support.toUseCaseState
import pl.jalralin.moje.network.model.auto.paymentplan.PutAutoPaymentPlanBillingDayRequest
import pl.jalralin.moje.network.repository.AutoApiRepository

/** Sets the day of the month on which a motor subscription is billed. */
class PutAutoPaymentPlanBillingDayUseCase(private val repository: AutoApiRepository) {

    fun putBillingDay(processId: String?, billingDay: Int) =
        repository.updateAccountBillingDay(processId.orEmpty(), PutAutoPaymentPlanBillingDayRequest(billingDay)).toUseCaseState()
}

/*
 * Sends a chosen billing day for a payment-plan process to the home API and returns the outcome as
 * a use-case state.
 */
package calraro

import app.support.toUseCaseState
import pl.jalralin.moje.network.model.home.paymentplan.PutHomePaymentPlanBillingDayRequest
import pl.jalralin.moje.network.repository.HomeApiRepository

class PaymentPlanBillingDayUseCase(
    private val apiRepository: HomeApiRepository
) {
    /**
     * The day goes into the request body unchanged, with no range check here.
     */
    fun updateBillingDay(processId: String, billingDay: Int) =
        apiRepository.updateAccountBillingDay(processId,
            PutHomePaymentPlanBillingDayRequest(billingDay)).toUseCaseState()
}

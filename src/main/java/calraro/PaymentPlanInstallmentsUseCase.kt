/*
 * Fetches installments for a payment-plan process and returns the list as a use-case state,
 * failing with a logged exception when none arrive.
 */
package calraro

import app.support.toUseCaseState
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import pl.jalralin.moje.network.repository.HomeApiRepository

class PaymentPlanInstallmentsUseCase(
    private val apiRepository: HomeApiRepository
) {
    /**
     * A null value is passed on as an empty string through orEmpty.
     */
    fun fetchInstallments(processId: String, value: String?) =
        apiRepository.getPaymentPlanInstallments(processId, value.orEmpty()).flatMapMerge { response ->
            if (response.installments.isNullOrEmpty()) {
                // Throwing inside the flatMapMerge lambda ends the flow with this exception, so an
                // empty list is never emitted.
                IllegalStateException("Home installments are empty").let {
                    AppLogger.instance.logException(it, true)
                    throw it
                }
            } else {
                flowOf(response.installments ?: emptyList())
            }
        }.toUseCaseState()
}

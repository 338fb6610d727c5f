package paymentplan

import app.support.toUseCaseState
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.network.repository.AutoApiRepository

/** The instalments of a motor payment plan: their due dates and amounts, as the backend lists them. */
class GetAutoPaymentPlanInstallmentsUseCase(private val repository: AutoApiRepository) {

    fun getInstallments(processId: String?, paymentPlanCode: String?) =
        repository.getPaymentPlanInstallments(processId.orEmpty(), paymentPlanCode.orEmpty())
            .map { response -> response.installments.orEmpty().ifEmpty { throw IllegalStateException("Auto installments are empty") } }
            .toUseCaseState()
}

/*
 * Turns each state from the billing-day update flow into view-model state: the next button is
 * enabled again and the result becomes an error or next-screen navigation event.
 */
package pl.jalralin.moje.feature.auto.paymentplans

import button.ButtonStatus
import kotlinx.coroutines.flow.FlowCollector
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState

internal class BillingDayUpdateCollector(private val viewModel: PaymentPlanViewModel) : FlowCollector<SimpleUseCaseState<*>> {

    override suspend fun emit(value: SimpleUseCaseState<*>) {
        with(viewModel) {
            // This undoes the LOADING status that updateBillingDay sets, whatever the outcome.
            loadingState.value = loadingState.value.withStatus(ButtonStatus.ENABLED)

            navigationEvent.value = when (value) {
                is SimpleUseCaseState.Error -> {
                    PaymentPlanViewModel.NavigationEvent.ERROR
                }

                is SimpleUseCaseState.Success<*> -> {
                    PaymentPlanViewModel.NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
                }
            }
        }
    }
}

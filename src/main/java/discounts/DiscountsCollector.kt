/*
 * Each discounts state emitted by the use case's flow is wrapped as content and written into the
 * view model's mutable state, replacing whatever was there.
 */
package discounts

import discounts2.GetDiscountsUseCase
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class DiscountsCollector(private val viewModel: DiscountsViewModel) :
    FlowCollector<GetDiscountsUseCase.DiscountsState> {

    private fun updateState(state: GetDiscountsUseCase.DiscountsState) {
        viewModel.mutableState.value = ViewState.Content(state)
    }

    override suspend fun emit(value: GetDiscountsUseCase.DiscountsState) {
        updateState(value)
    }
}

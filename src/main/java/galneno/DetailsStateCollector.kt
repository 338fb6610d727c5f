/*
 * Turns each state from the equipment flow into the view model's screen state for the details
 * screen. A success stores its data as a list, and every other state becomes an error.
 */
package galneno

import galneno.AutoEquipmentPickerViewModel.Companion.getScreenStateOf
import kotlinx.coroutines.flow.FlowCollector
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState

internal class DetailsStateCollector(private val viewModel: AutoEquipmentPickerViewModel):
    FlowCollector<SimpleUseCaseState<*>> {

    override suspend fun emit(value: SimpleUseCaseState<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: SimpleUseCaseState<*>) {
        when (state) {
            is SimpleUseCaseState.Success<*> -> {
                // The cast lets null through; data of any other non-list type throws
                // ClassCastException in the collecting coroutine.
                viewModel.getScreenStateOf().value =
                    ScreenState.Success(
                        screenType = ScreenType.DETAILS,
                        detailsResponse = state.data as List<*>?
                    )
            }

            else -> {
                // Any non-success state lands here, including states other than Error, and each
                // one replaces the screen with Error.
                viewModel.getScreenStateOf().value = ScreenState.Error(ScreenType.DETAILS)
            }
        }
    }

}

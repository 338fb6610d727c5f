/*
 * Maps each state from the version picker flow onto the main screen's state. A success stores the
 * picker response and an error shows the error state. Any other state leaves the screen state
 * unchanged, so the Loading set before collecting stays shown.
 */
package galneno

import galneno.AutoEquipmentPickerViewModel.Companion.getScreenStateOf
import kotlinx.coroutines.flow.FlowCollector
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse

internal class MainStateCollector(private val viewModel: AutoEquipmentPickerViewModel) :
    FlowCollector<SimpleUseCaseState<*>> {

    override suspend fun emit(value: SimpleUseCaseState<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: SimpleUseCaseState<*>) {
        when (state) {
            is SimpleUseCaseState.Success<*> -> {
                // The cast lets null through; data of any other type throws ClassCastException in
                // the collecting coroutine.
                viewModel.getScreenStateOf().value =
                    ScreenState.Success(
                        screenType = ScreenType.MAIN,
                        pickerResponse = state.data as VehiclePickerResponse?
                    )
            }

            is SimpleUseCaseState.Error -> {
                // Only an Error state switches the screen to Error.
                viewModel.getScreenStateOf().value = ScreenState.Error(ScreenType.MAIN)
            }

            else -> {

            }
        }
    }
}

/*
 * Holds the vehicle confirmation screen state in a MutableStateFlow and fills it from an
 * AutoSavedState. restoreAutoSavedState copies the plate number and picker data and turns the body
 * and engine entries into display strings through the two use cases, all inside one state update.
 */
package vehicle.confirmation

import android.content.Context
import app.auto.owners.AutoSavedState
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AutoVehicleDataConfirmationViewModel(
    private val createBodyStringUseCase: CreateBodyStringUseCase,
    private val createEngineStringUseCase: CreateEngineStringUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher = dispatcher) {

    private val state: MutableStateFlow<AutoVehicleDataConfirmationUiState> = MutableStateFlow(
        AutoVehicleDataConfirmationUiState()
    )
    /**
     * Callers get a read-only StateFlow; only this class writes to state.
     */
    fun getState(): StateFlow<AutoVehicleDataConfirmationUiState> = state

    fun restoreAutoSavedState(autoSavedState: AutoSavedState, context: Context?): Job = launchBackground {
        // update may rerun its lambda if state changes concurrently, so both use cases can be
        // invoked more than once per restore.
        state.update {
            it.copy(
                plateNumber = autoSavedState.vehiclePlateNumber,
                vehiclePickerData = autoSavedState.vehiclePickerData,
                vehicleBodyString = createBodyStringUseCase.execute(autoSavedState.vehiclePickerData.body, context),
                vehicleEngineString = createEngineStringUseCase.execute(autoSavedState.vehiclePickerData.engine)
            )
        }
    }
}

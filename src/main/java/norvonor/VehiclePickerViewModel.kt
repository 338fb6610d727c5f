/*
 * Holds the vehicle picker screen's state as a StateFlow that starts in LoadingState.
 * loadVehiclePicker resets the state, then collects the picker use case and maps each Success or
 * Error into SuccessState or ErrorState. The body and engine text helpers pass straight to their
 * own use cases and do not touch the state.
 */
package norvonor

import android.content.Context
import app.auto.owners.AutoSavedState
import app.auto.picker.VehiclePickerUseCase
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBody
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoEngine
import vehicleattribute.VehicleAttribute as AutoPickerType

class VehiclePickerViewModel(
    private val postVehiclePickerUseCase: VehiclePickerUseCase,
    private val createBodyStringUseCase: CreateBodyStringUseCase,
    private val createEngineStringUseCase: CreateEngineStringUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Written only from loadVehiclePicker, and read by observers through state.
     */
    private var mutableState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.LoadingState)

    /**
     * Returns the same flow, typed read-only, so callers cannot assign values.
     */
    val state: StateFlow<UiState>
        get() {
            return mutableState
        }

    fun loadVehiclePicker(type: AutoPickerType, autoSavedState: AutoSavedState) {
        // Reset first so observers see LoadingState on every reload instead of the previous result.
        mutableState.value = UiState.LoadingState

        // Each emission of the use case replaces the state, so the last one collected is what
        // observers keep.
        launchBackground {
            postVehiclePickerUseCase
                .fetchPickerOptions(type, autoSavedState)
                .collect { data ->
                    when (data) {
                        is SimpleUseCaseState.Success -> {
                            // A null payload passes the nullable cast and gives a SuccessState
                            // whose response is null.
                            mutableState.value = UiState.SuccessState(
                                response = data.data as VehiclePickerResponse?
                            )
                        }

                        is SimpleUseCaseState.Error -> {
                            // The error's cause is dropped, and observers only learn that loading
                            // failed.
                            mutableState.value = UiState.ErrorState
                        }
                    }
                }
        }
    }

    /**
     * The context is passed through to the use case unchanged.
     */
    fun createBodyString(autoBody: AutoBody, context: Context) = createBodyStringUseCase.execute(
        autoBody, context
    )

    fun createEngineString(autoEngine: AutoEngine) = createEngineStringUseCase.execute(autoEngine)

    sealed class UiState {
        // detailsResponse is private but still part of equals, so it decides whether two SuccessState
        // values count as equal.
        data class SuccessState(
            val response: VehiclePickerResponse?,
            private val detailsResponse: List<Any?>? = null
        ) : UiState()

        data object LoadingState : UiState()

        data object ErrorState : UiState()
    }
}

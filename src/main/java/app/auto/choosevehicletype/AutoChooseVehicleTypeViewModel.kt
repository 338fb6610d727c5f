/*
 * Holds the chosen vehicle type as a nullable name in a StateFlow that starts at null, which the
 * picker composable collects. loadSavedState restores the name from saved auto data, and
 * selectType replaces it. Both run their updates through launchBackground.
 */
package app.auto.choosevehicletype

import app.auto.owners.AutoSavedState
import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AutoChooseVehicleTypeViewModel constructor(
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val _selectedType = MutableStateFlow<String?>(null)
    private val _validationState = MutableStateFlow(NextButtonState())

    val selectedType: StateFlow<String?> = _selectedType

    /**
     * The button status is taken from the selection held before this call, and only then does the
     * saved category name, or null when there is no category, replace it.
     */
    fun loadSavedState(autoSavedState: AutoSavedState) = launchBackground {
        val status = if (selectedType.value.isNullOrBlank()) {
            ButtonStatus.DISABLED
        } else {
            ButtonStatus.ENABLED
        }
        _validationState.value = NextButtonState(status)
        _selectedType.value = autoSavedState.vehiclePickerData.category?.name
    }

    /**
     * Passing null clears the selection.
     */
    fun selectType(typeName: String?) = launchBackground { _selectedType.value = typeName }
}

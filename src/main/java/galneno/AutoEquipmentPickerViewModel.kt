/*
 * Holds the state of a two-screen vehicle equipment picker: a main screen of version options and a
 * details screen of equipment for a selected item. Each load runs in a background coroutine that
 * cancels the previous load, publishes Loading, then collects a use-case flow into a collector
 * that writes Success or Error back into screenState. The picker selection and the selected item
 * live in separate flows set by callers. The details load reads the selected item's key as its
 * model id, so that item must be set before the load starts.
 */
package galneno

import text.StringUtils
import vehicleattribute.VehicleAttribute
import app.auto.owners.AutoSavedState
import app.auto.picker.AutoEquipmentPickerUseCase
import app.auto.picker.VehiclePickerUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.util5.KeyValue
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicReference

class AutoEquipmentPickerViewModel(
    postVehiclePickerUseCase: VehiclePickerUseCase,
    postVehiclePickerEquipmentUseCase: AutoEquipmentPickerUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    private val vehiclePickerUseCase = postVehiclePickerUseCase
    private val equipmentUseCase = postVehiclePickerEquipmentUseCase

    /**
     * Starts as Loading on MAIN, so screenType reads MAIN before any load has run; the collectors
     * write results here through getScreenStateOf.
     */
    private val screenState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState.Loading(ScreenType.MAIN))

    private val pickerSelection: MutableStateFlow<KeyValue?> = MutableStateFlow(null)
    private val selectedItem: MutableStateFlow<KeyValue?> = MutableStateFlow(null)

    /**
     * Holds the job of the latest load so that starting a new load can cancel the one still
     * running.
     */
    private val loadJob = AtomicReference<Job?>(null)

    val screenType: ScreenType
        get() = screenState.value.screenType

    val isDetailsScreen: Boolean
        get() = screenType == ScreenType.DETAILS

    // Moves to the other screen: MAIN loads the details, DETAILS loads the main screen.
    fun launchForCurrentScreen(autoSavedState: AutoSavedState) = when (screenState.value.screenType) {
        ScreenType.MAIN -> {
            loadDetailsScreen(autoSavedState)
        }

        ScreenType.DETAILS -> {
            loadMainScreen(autoSavedState)
        }
    }

    // Reloads the screen that is currently shown.
    fun launchForOppositeScreen(autoSavedState: AutoSavedState)= when (screenState.value.screenType) {
        ScreenType.MAIN -> {
            loadMainScreen(autoSavedState)
        }

        ScreenType.DETAILS -> {
            loadDetailsScreen(autoSavedState)
        }
    }

    fun loadMainScreen(autoSavedState: AutoSavedState) = launchBackground {
        // The job of this coroutine replaces the stored one, and the job it replaces is cancelled,
        // so an older load is stopped when a newer one starts.
        loadJob.getAndSet(currentCoroutineContext()[Job])?.cancel()
        screenState.value = ScreenState.Loading(ScreenType.MAIN)
        vehiclePickerUseCase.fetchPickerOptions(VehicleAttribute.VERSION,autoSavedState)
            .collect(MainStateCollector(this@AutoEquipmentPickerViewModel))
    }

    fun loadDetailsScreen( autoSavedState: AutoSavedState) = launchBackground {
        loadJob.getAndSet(currentCoroutineContext()[Job])?.cancel()
        screenState.value = ScreenState.Loading(ScreenType.DETAILS)
        // The key must parse as an Int: a key of "123" gives 123, while "abc" or no selected item
        // gives null, and null is still passed to fetchEquipment.
        val modelId = getSelectedItem().value?.key?.let { StringUtils.parseIntOrNull(it) }

        equipmentUseCase.fetchEquipment(
            modelId,autoSavedState
        ).collect(DetailsStateCollector(this@AutoEquipmentPickerViewModel))
    }

    fun getScreenState(): StateFlow<ScreenState> = screenState

    fun getPickerSelection(): StateFlow<KeyValue?> = pickerSelection

    fun getSelectedItem(): StateFlow<KeyValue?> = selectedItem

    fun setPickerSelection(selection: KeyValue?) {
        pickerSelection.value = selection
    }

    fun setSelectedItem(item: KeyValue?) {
        selectedItem.value = item
    }

    /**
     * Restores both selections first, then loads a screen. For example, with no pickerSelection,
     * an ecCode of 42 and a null version, the picker selection becomes KeyValue("42", ""); with no
     * ecCode it stays null.
     */
    fun restoreState(
        screenType: ScreenType?,
        pickerSelection: KeyValue?,
        selectedItem: KeyValue?,
        autoSavedState: AutoSavedState
    ) {
        // Without a given selection, fall back to the one kept in the saved state.
        this.pickerSelection.value = pickerSelection
            ?: autoSavedState.vehiclePickerData.ecCode
                ?.let { KeyValue(it.toString(), autoSavedState.vehiclePickerData.version?:"") }

        // Set before the load below, because loadDetailsScreen reads the selected item to build
        // its model id.
        this.selectedItem.value = selectedItem

        // A null screenType means the main screen is loaded.
        when (screenType ?: ScreenType.MAIN) {
            ScreenType.MAIN ->  loadMainScreen(autoSavedState)
            ScreenType.DETAILS ->  loadDetailsScreen(autoSavedState)
        }
    }

    companion object {
        /**
         * Exposes the private mutable screenState so the collectors can publish results into it.
         */
        fun AutoEquipmentPickerViewModel.getScreenStateOf() = this.screenState
    }
}

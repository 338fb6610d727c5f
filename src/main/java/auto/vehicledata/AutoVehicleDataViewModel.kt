/*
 * Fills the vehicle data form from saved picker data and decides which fields can be clicked and
 * whether the next step is allowed. applySavedState sets the category first. Each update method
 * then writes one field into the single state flow and calls the update for the next field, so one
 * call walks a chain whose order depends on the category. A field's clickable state is read from
 * the flow while its update runs, so it shows whether the field written just before it is
 * non-blank. updateNextButtonState finally checks only the fields of the current category.
 */
package auto.vehicledata

import android.content.Context
import vehicle.VehicleCategory
import app.auto.owners.AutoSavedState
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import resources.StringResources
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class AutoVehicleDataViewModel(
  private val createBodyStringUseCase: CreateBodyStringUseCase,
  private val createEngineStringUseCase: CreateEngineStringUseCase,
  dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

  /**
   * Every change goes through update with copy, so collectors always receive a whole new state.
   */
  private val _uiState = MutableStateFlow(AutoVehicleDataUiState())
  val uiState: StateFlow<AutoVehicleDataUiState>
    get() = _uiState

  /**
   * Works only on the current category's fields, so fields outside that category never block the
   * button; the first invalid field returns false at once.
   */
  private fun allInputsValid(): Boolean = with(uiState.value) {
    if (inputsForCategory.isEmpty()) {
      return false
    } else if (inputsForCategory.isEmpty()) {
      return true
    }

    inputsForCategory.forEach { input ->
      if (!input.isValid()) {
        return false
      }
    }

    return true
  }

  // An input becomes clickable only once the input it depends on is filled in.
  val modelClickState
    get() = when {
      // Used as the state of the total allowed weight field, which comes right after the model in
      // the truck chain, so that field opens once a model is filled in.
      _uiState.value.modelInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val productionYearClickState
    get() = when {
      // Used for the make field, second in every chain, so make opens once a production year is
      // present.
      _uiState.value.productionYearInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val makeClickState
    get() = when {
      // Used for the fuel field: a truck picks fuel right after make, while the other categories
      // pick it after model.
      _uiState.value.category == VehicleCategory.TRUCK -> when {
        _uiState.value.makeInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
        else -> CessionInputState.ENABLED_CLICK
      }
      _uiState.value.modelInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val fuelClickState
    get() = when {
      // Used for the model field: a truck reaches model after engine, while a car or motorcycle
      // reaches it after make.
      _uiState.value.category == VehicleCategory.TRUCK -> when {
        _uiState.value.engineInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
        else -> CessionInputState.ENABLED_CLICK
      }
      _uiState.value.makeInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val engineClickState
    get() = when {
      // Used for the engine field: a motorcycle reaches engine after model, the other categories
      // after fuel.
      _uiState.value.category == VehicleCategory.MOTORCYCLE -> when {
        _uiState.value.modelInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
        else -> CessionInputState.ENABLED_CLICK
      }
      _uiState.value.fuelInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val versionClickState
    get() = when {
      // Used for the version field, last in every chain: it follows engine for a motorcycle and
      // body otherwise.
      _uiState.value.category == VehicleCategory.MOTORCYCLE -> when {
        _uiState.value.engineInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
        else -> CessionInputState.ENABLED_CLICK
      }
      _uiState.value.bodyInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val totalWeightClickState
    get() = when {
      // Used for the weight field, which follows the total allowed weight.
      _uiState.value.totalAllowedWeightInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  val weightClickState
    get() = when {
      // Used for the body field: it follows weight for a truck and engine for a car.
      _uiState.value.category == VehicleCategory.TRUCK -> when {
        _uiState.value.weightInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
        else -> CessionInputState.ENABLED_CLICK
      }
      _uiState.value.engineInputViewData.input.isBlank() -> CessionInputState.DISABLED_CLICK
      else -> CessionInputState.ENABLED_CLICK
    }

  /**
   * The body text comes from the use case, or is empty when that returns null; version follows
   * body in both the car chain and the truck chain.
   */
  fun updateBodyInput(
    autoSavedState: AutoSavedState,
    buildContext: Context? = null,
  ): Unit = _uiState.update {
    it.copy(
      bodyInputViewData = EditTextViewData(
        input = createBodyStringUseCase.execute(autoSavedState.vehiclePickerData.body, buildContext).orEmpty(),
        state = weightClickState,
      )
    )
  }.also { updateVersionInput(autoSavedState) }

  /**
   * The next step branches on the saved category, not the one in the state: a truck goes on to
   * model, a car to body and a motorcycle to version, while a null category ends the chain here.
   */
  fun updateEngineInput(autoSavedState: AutoSavedState): Unit = _uiState.update {
    it.copy(
      engineInputViewData = EditTextViewData(
        state = engineClickState,
        input = createEngineStringUseCase.execute(autoSavedState.vehiclePickerData.engine).orEmpty()
      )
    )
  }.also {
    val vehicleCategory = autoSavedState.vehiclePickerData.category

    when {
      vehicleCategory == VehicleCategory.TRUCK -> updateModelInput(autoSavedState)
      vehicleCategory == VehicleCategory.CAR -> updateBodyInput(autoSavedState)
      vehicleCategory == VehicleCategory.MOTORCYCLE -> updateVersionInput(autoSavedState)
    }
  }

  /**
   * Fuel shows the enum constant's name, or is empty when unset, and always continues to engine.
   */
  fun updateFuelInput(autoSavedState: AutoSavedState): Unit = _uiState.update {
    it.copy(
      fuelInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.fuelType?.name ?: "",
        state = makeClickState
      )
    )
  }.also { updateEngineInput(autoSavedState) }

  fun updateNextButtonState() {
    _uiState.update {
      it.copy(
        nextButtonState = it.nextButtonState.copy(
          when {
            // allInputsValid reads uiState.value, which is the state before this copy, so the
            // button reflects the fields already written; only the status is changed in the button
            // state.
            allInputsValid() -> ButtonStatus.ENABLED
            else -> ButtonStatus.DISABLED
          }
        )
      )
    }
  }

  /**
   * The text is formatted from the string resource only when both a weight and a context exist, so
   * it stays empty when this is reached through updateModelInput, which passes no context.
   */
  fun updateTotalWeightInput(
    autoSavedState: AutoSavedState,
    buildContext: Context? = null,
  ): Unit = _uiState.update {
    it.copy(
      totalAllowedWeightInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.totalAllowedWeight?.let { weight ->
          buildContext?.getString(StringResources.weight_format, autoSavedState.vehiclePickerData.totalAllowedWeight)
        }.orEmpty(),
        state = modelClickState,
      )
    )
  }.also { updateWeightInput(autoSavedState) }

  /**
   * Routes on the category already held in the state, so the category must be set first: a truck
   * goes on to fuel, and any other value, null included, goes to model.
   */
  fun updateMakeInput(autoSavedState: AutoSavedState): Unit = _uiState.update {
    it.copy(
      makeInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.make?.make ?: "",
        state = productionYearClickState,
      )
    )
  }.also {
    when (_uiState.value.category) {
      VehicleCategory.TRUCK -> updateFuelInput(autoSavedState)
      else -> updateModelInput(autoSavedState)
    }
  }

  fun updateModelInput(
    autoSavedState: AutoSavedState,
  ): Unit = _uiState.update {
    it.copy(
      modelInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.model ?: "",
        state = fuelClickState,
      )
    )
  }.also {
    when (_uiState.value.category) {
      VehicleCategory.TRUCK -> updateTotalWeightInput(autoSavedState)
      VehicleCategory.CAR -> updateFuelInput(autoSavedState)
      VehicleCategory.MOTORCYCLE -> updateEngineInput(autoSavedState)
      // With no category the chain ends at model.
      null -> Unit
    }
  }

  /**
   * Production year starts every chain and can always be clicked.
   */
  fun updateProductionYearInput(autoSavedState: AutoSavedState): Unit = _uiState.update {
    it.copy(
      productionYearInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.productionYear?.toString() ?: "",
        state = CessionInputState.ENABLED_CLICK,
      )
    )
  }.also { updateMakeInput(autoSavedState) }

  /**
   * Version ends every chain and calls nothing further.
   */
  fun updateVersionInput(
    autoSavedState: AutoSavedState,
  ): Unit = _uiState.update {
    it.copy(
      versionInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.version ?: "",
        state = versionClickState,
      )
    )
  }

  /**
   * Like the total weight, this stays empty unless a context is passed, and it continues to body.
   */
  fun updateWeightInput(
    autoSavedState: AutoSavedState,
    buildContext: Context? = null,
  ): Unit = _uiState.update {
    it.copy(
      weightInputViewData = EditTextViewData(
        input = autoSavedState.vehiclePickerData.weight?.let { weight ->
          buildContext?.getString(StringResources.weight_format, autoSavedState.vehiclePickerData.weight)
        }.orEmpty(),
        state = totalWeightClickState,
      )
    )
  }.also { updateBodyInput(autoSavedState) }

  fun applySavedState(
    autoSavedState: AutoSavedState,
    buildContext: Context?,
  ): Unit = _uiState.update {
    // The category goes in first because updateMakeInput and updateModelInput route their chains
    // on the value in the state.
    it.copy(
      category = autoSavedState.vehiclePickerData.category,
    )
  }.also {
    // Each call below starts its own chain, so fields are written several times and the last write
    // wins. The total weight, weight and body calls come last and pass the context. Their
    // context-formatted text therefore replaces what earlier chains wrote without one.
    updateProductionYearInput(autoSavedState)
    updateMakeInput(autoSavedState)
    updateModelInput(autoSavedState)
    updateEngineInput(autoSavedState)
    updateVersionInput(autoSavedState)
    updateFuelInput(autoSavedState)
    updateTotalWeightInput(autoSavedState, buildContext)
    updateWeightInput(autoSavedState, buildContext)
    updateBodyInput(autoSavedState, buildContext)
    // Runs last so that it sees every field in its final form.
    updateNextButtonState()
  }
}

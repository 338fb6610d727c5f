/*
 * Holds the immutable screen state for the vehicle data form: an optional category, one text field
 * per vehicle attribute and the state of the next button. From these it works out which fields
 * belong to the chosen category. Each category list names its fields in the order the view model
 * fills them in.
 */
package auto.vehicledata

import vehicle.VehicleCategory
import app.edittext.EditTextViewData
import button.NextButtonState

internal data class AutoVehicleDataUiState(
  val category: VehicleCategory? = null,
  val productionYearInputViewData: EditTextViewData = EditTextViewData(),
  val makeInputViewData: EditTextViewData = EditTextViewData(),
  val modelInputViewData: EditTextViewData = EditTextViewData(),
  val engineInputViewData: EditTextViewData = EditTextViewData(),
  val versionInputViewData: EditTextViewData = EditTextViewData(),
  val fuelInputViewData: EditTextViewData = EditTextViewData(),
  val totalAllowedWeightInputViewData: EditTextViewData = EditTextViewData(),
  val weightInputViewData: EditTextViewData = EditTextViewData(),
  val bodyInputViewData: EditTextViewData = EditTextViewData(),
  val nextButtonState: NextButtonState = NextButtonState(),
) {

  /**
   * Each read builds a new list from the current fields, so a copied state always yields its own
   * values; the car list leaves out both weight fields.
   */
  val carInputs
    get() = listOf(
      productionYearInputViewData,
      makeInputViewData,
      modelInputViewData,
      fuelInputViewData,
      engineInputViewData,
      bodyInputViewData,
      versionInputViewData,
    )

  val motorcycleInputs
    get() = listOf(
      productionYearInputViewData,
      makeInputViewData,
      modelInputViewData,
      engineInputViewData,
      versionInputViewData,
    )

  val truckInputs
    get() = listOf(
      productionYearInputViewData,
      makeInputViewData,
      fuelInputViewData,
      engineInputViewData,
      modelInputViewData,
      totalAllowedWeightInputViewData,
      weightInputViewData,
      bodyInputViewData,
      versionInputViewData,
    )

  /**
   * With no category the list is empty, and the view model counts an empty list as not valid, so
   * the next button stays disabled.
   */
  internal val inputsForCategory
    get() = when (category) {
      VehicleCategory.CAR -> carInputs
      VehicleCategory.MOTORCYCLE -> motorcycleInputs
      VehicleCategory.TRUCK -> truckInputs
      null -> emptyList()
    }
}

/*
 * Immutable screen state for confirming a vehicle, including text summaries of its body and
 * engine.
 */
package vehicle.confirmation

import app.auto.owners.VehiclePickerData

data class AutoVehicleDataConfirmationUiState(
    val plateNumber: String? = null,
    val vehiclePickerData: VehiclePickerData = VehiclePickerData(),
    val vehicleBodyString: String? = null,
    val vehicleEngineString: String? = null
)
